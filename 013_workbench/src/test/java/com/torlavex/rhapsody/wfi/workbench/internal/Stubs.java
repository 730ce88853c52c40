package com.torlavex.rhapsody.wfi.workbench.internal;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-ins for the workspace's interfaces: each answers the named methods with a value, or with a
 * function of the arguments, and everything else with null, false or 0.
 */
final class Stubs {
	static <T> T stub(Class<T> type, Object... answers) {
		Map<String, Object> byName = new HashMap<String, Object>();
		for (int i = 0; i < answers.length; i += 2)
			byName.put((String) answers[i], answers[i + 1]);
		return type.cast(Proxy.newProxyInstance(Stubs.class.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
			Object answer = byName.get(m.getName());
			if (answer instanceof Function)
				return ((Function<Object[], ?>) answer).apply(args);
			if (answer != null)
				return answer;
			if (m.getName().equals("equals"))
				return proxy == args[0];
			if (m.getName().equals("hashCode"))
				return System.identityHashCode(proxy);
			Class<?> r = m.getReturnType();
			return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
		}));
	}
}
