package com.ibm.rational.rhapsody.rtc.integration.internal.messages;

import java.util.List;

public class AutoDeliveryAdditionalFailedMessage extends
		AutoDeliveryFailedMessage {
	
	public AutoDeliveryAdditionalFailedMessage(List<String> fileNames)
	{
		super(fileNames);
	}

	/**
	 * @return the string with the name of the remote method to use
	 */
	@Override
	public String getRhapsodyExecuteCommandCall() {
		// Same arguments as the parent message; only the remote method name differs.
		return "AutoDeliveryExtraFailure";
	}
}
