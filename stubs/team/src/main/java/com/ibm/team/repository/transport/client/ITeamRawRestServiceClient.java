package com.ibm.team.repository.transport.client;

import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.Map;

/**
 * Stand-in for the team client's raw REST client of a repository: plain HTTP requests to the
 * server's services.
 */
public interface ITeamRawRestServiceClient {
	/** One request to one URI. */
	interface IRawRestClientConnection {
		/** The server's reply. */
		interface Response {
			Map<String, String> getAllResponseHeaders();

			InputStream getResponseStream();

			int getStatusCode();

			String getStatusText();
		}

		void addRequestHeader(String name, String value);

		Response doGet() throws TeamRepositoryException;

		Response doPost(ByteArrayInputStream content, long length, String contentType) throws TeamRepositoryException;

		Response doPut(ByteArrayInputStream content, long length, String contentType) throws TeamRepositoryException;
	}

	IRawRestClientConnection getConnection(URI uri);
}
