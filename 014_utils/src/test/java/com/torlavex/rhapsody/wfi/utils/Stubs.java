package com.torlavex.rhapsody.wfi.utils;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-ins for the workspace's interfaces: each answers the named methods with a value, or with a
 * function of the arguments, and everything else with null, false or 0.
 */
public final class Stubs {
	/**
	 * Answers come as name/answer pairs keyed by method name alone. Overloads therefore share one
	 * answer, and a later pair for the same name replaces an earlier one. An odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static <T> T stub(Class<T> type, Object... answers) {
		Map<String, Object> byName = new HashMap<String, Object>();
		for (int i = 0; i < answers.length; i += 2)
			byName.put((String) answers[i], answers[i + 1]);
		return type.cast(Proxy.newProxyInstance(Stubs.class.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
			Object answer = byName.get(m.getName());
			// The function gets the raw argument array, which is null for a method without
			// parameters.
			if (answer instanceof Function)
				return ((Function<Object[], ?>) answer).apply(args);
			// A null answer counts as none and falls through to the defaults below.
			if (answer != null)
				return answer;
			if (m.getName().equals("equals"))
				return proxy == args[0];
			if (m.getName().equals("hashCode"))
				return System.identityHashCode(proxy);
			Class<?> r = m.getReturnType();
			// Any other primitive return type needs an answer, because returning null for it makes
			// the call throw NullPointerException.
			return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
		}));
	}

	/** A project whose persistent properties are kept in a map. */
	public static org.eclipse.core.resources.IProject project(Object... more) {
		Map<Object, Object> properties = new HashMap<Object, Object>();
		// There are six slots for the three default pairs. The caller's pairs are copied after
		// them, so they override a default of the same name.
		Object[] answers = new Object[more.length + 6];
		answers[0] = "getPersistentProperty";
		answers[1] = (Function<Object[], Object>) a -> properties.get(a[0]);
		answers[2] = "setPersistentProperty";
		answers[3] = (Function<Object[], Object>) a -> properties.put(a[0], a[1]);
		answers[4] = "isOpen";
		answers[5] = true;
		System.arraycopy(more, 0, answers, 6, more.length);
		return stub(org.eclipse.core.resources.IProject.class, answers);
	}
}
