package com.ibm.team.foundation.common.util;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;

/**
 * Stand-in for the team client's adapter lookup: the object itself, else what it adapts to, else
 * what the platform's adapter factories give.
 */
public final class Adapters {
	private Adapters() {
	}

	public static Object getAdapter(Object object, Class<?> type) {
		if (type.isInstance(object))
			return object;
		if (object instanceof IAdaptable) {
			Object a = ((IAdaptable) object).getAdapter(type);
			if (a != null)
				return a;
		}
		return object == null ? null : Platform.getAdapterManager().getAdapter(object, type);
	}
}
