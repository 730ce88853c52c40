package com.torlavex.rhapsody.wfi.messaging.messages;

/**
 * This class implements IDEBuildDone message that
 * used after generation or build operations.
 */
public class IDEBuildDone extends AbstractMessage {

}
