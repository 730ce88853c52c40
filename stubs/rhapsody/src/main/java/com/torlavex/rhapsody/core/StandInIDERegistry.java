package com.torlavex.rhapsody.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the modelling application: its registry of an IDE that hosts it (one
 * a name, from getExternalIDERegistry). The IDE's managers connect here and get the application's
 * calls; what the IDE sends back is printed.
 */
class StandInIDERegistry implements IRPExternalIDERegistry {
	final StandInApplication application;
	final String name;
	final List<RPExternalIDEManager> managers = new CopyOnWriteArrayList<RPExternalIDEManager>();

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
	}

	public void progressTaskAsynchEliminate(int taskId, int subTaskId) {
		application.log(name + " progress task " + taskId + "/" + subTaskId + " eliminated");
	}
}
