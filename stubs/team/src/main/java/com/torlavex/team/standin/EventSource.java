package com.torlavex.team.standin;

import com.ibm.team.repository.client.util.IEvent;
import com.ibm.team.repository.client.util.IEventSource;
import com.ibm.team.repository.client.util.IListener;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the team client: listeners per event type, called with each event.
 */
public final class EventSource implements IEventSource {
	private final Map<String, List<IListener>> listeners = new ConcurrentHashMap<String, List<IListener>>();

	public void addGenericListener(String eventType, IListener listener) {
		listeners.computeIfAbsent(eventType, t -> new CopyOnWriteArrayList<IListener>()).add(listener);
	}

	public void removeGenericListener(String eventType, IListener listener) {
		List<IListener> l = listeners.get(eventType);
		if (l != null)
			l.remove(listener);
	}

	/** Fires an event of the type (a literal, as listeners compare types by identity). */
	public void fire(String eventType, Object source, Object... categories) {
		fire(new Event(eventType, source, categories));
	}

	public void fire(IEvent event) {
		List<IListener> l = listeners.get(event.getEventType());
		if (l != null)
			for (IListener listener : l)
				listener.handleEvents(Collections.singletonList(event));
	}
}
