package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This message holds debug events and data of active Rhapsody instance in the
 * Rhapsody environment to be later transferred and presented in an IDE debugger.
 */
public class RhpDebugEvent extends AbstractMessage {

	//fields names (in decreasing significance)
	/**
	 * The Rhapsody configuration ID.
	 */
	static public final String RHP_CFG_ID = "rhpConfigurationID";

	/**
	 * The (main) name of the thread within the active RhpConfig. It might be "Main" instance thread,
	 * it might be a name of an active object. 
	 */
	static public final String IDE_THREAD_NAME = "ideThreadName";

	/**
	 * The debug operation - 1 - stop (during step over/step in/step out), 2 - start/resume (run/step out),
	 * 3 - add breakpoint (line or implicit), 4 - remove breakpoint, 5 - exception, 6 - attach to process (when Rhapsody exists).
	 */
	static public final String IDE_DEBUG_EVENT = "ideDebugEvent";

	/**
	 * The debug operation event detail (like
	 * implicit breakpoint location, exception description).
	 */
	static public final String IDE_DEBUG_EVENT_DETAIL = "ideDebugEventDetail";

	/**
	 * The breakpoint location path - related to breakpoints and exceptions.
	 */
	static public final String IDE_BREAKPOINT_LOCATION = "ideBreakpointLocation";

	/**
	 * The breakpoint line in file - related to breakpoints and exceptions.
	 */
	static public final String IDE_BREAKPOINT_LINE = "ideBreakpointLine";

}
