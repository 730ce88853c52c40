package com.torlavex.rhapsody.core;

/**
 * The application's side of an IDE connection: text messages and progress tasks.
 */
public interface IRPExternalIDERegistry {
	void sendIDETextMessage(String message);
	/**
	 * Both progress calls take the same pair of task and subtask ids.
	 */
	void progressTaskAsynchCallback(int taskId, int subTaskId);
	void progressTaskAsynchEliminate(int taskId, int subTaskId);
}
