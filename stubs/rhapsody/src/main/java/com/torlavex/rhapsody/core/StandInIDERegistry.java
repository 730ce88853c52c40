package com.torlavex.rhapsody.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the modelling application: its registry of an IDE that hosts it (one
 * a name, from getExternalIDERegistry). The IDE's managers connect here and get the application's
 * calls; what the IDE sends back is printed. A progress task (StandInIDECommands "progress") does
 * its steps when the IDE's job calls back, one step every 300 ms until done or cancelled.
 */
class StandInIDERegistry implements IRPExternalIDERegistry {
	final StandInApplication application;
	final String name;
	final List<RPExternalIDEManager> managers = new CopyOnWriteArrayList<RPExternalIDEManager>();
	/** Steps of the progress tasks started, by task id. */
	final Map<Integer, Integer> tasks = new ConcurrentHashMap<Integer, Integer>();

	StandInIDERegistry(StandInApplication application, String name) {
		this.application = application;
		this.name = name;
	}

	void connect(RPExternalIDEManager manager) {
		managers.add(manager);
	}

	void disconnect(RPExternalIDEManager manager) {
		managers.remove(manager);
	}

	public void sendIDETextMessage(String message) {
		application.log(name + " message from the IDE: " + message);
	}

	public void progressTaskAsynchCallback(int taskId, int subTaskId) {
		application.log(name + " progress task " + taskId + "/" + subTaskId + " callback");
		Integer steps = tasks.remove(subTaskId);
		for (RPExternalIDEManager m : managers) {
			for (int i = 1; steps != null && i <= steps; i++) {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
					break;
				}
				if (m.isProgressTaskCanceled(taskId, subTaskId) != 0) {
					application.log(name + " progress task " + subTaskId + " cancelled at step " + i);
					break;
				}
				m.setProcessSubTaskName(taskId, subTaskId, "step " + i + " of " + steps);
				m.progressTaskStep(taskId, subTaskId, 1);
			}
			m.finishProgressTask(taskId, subTaskId);
		}
	}

	public void progressTaskAsynchEliminate(int taskId, int subTaskId) {
		application.log(name + " progress task " + taskId + "/" + subTaskId + " eliminated");
	}
}
