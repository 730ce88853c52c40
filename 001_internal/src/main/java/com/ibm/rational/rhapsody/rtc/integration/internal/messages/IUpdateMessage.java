/*
 * Describes one command sent to Rhapsody: its command name and the argument collection built from
 * the application.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.messages;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;

public interface IUpdateMessage {
		public abstract String getRhapsodyExecuteCommandCall();
		public abstract IRPCollection getArguments(IRPApplication rhpApp);
}
