package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import java.util.Map;

/**
 * The headers and the body of a server's reply to a REST call (Utils.callServerRest).
 */
public class HttpResponseContent {
	/**
	 * The map as the REST call filled it; null until setHeaders is called, and getHeaders hands
	 * out that same map.
	 */
	private Map m_headers;
	private String m_body;

	public Map getHeaders() {
		return m_headers;
	}

	public void setHeaders(Map headers) {
		m_headers = headers;
	}

	public String getBody() {
		return m_body;
	}

	public void setBody(String body) {
		m_body = body;
	}
}
