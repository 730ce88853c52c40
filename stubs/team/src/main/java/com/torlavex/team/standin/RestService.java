/*
 * Answers the client's model-management REST requests in memory through the connections
 * getConnection hands out, where the library opens HTTP connections to a server. A path or method
 * it doesn't know gets 404. A request that throws an IOException or RuntimeException gets 400,
 * with the exception text as its body.
 */
package com.torlavex.team.standin;

import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.json.JSONArray;
import com.ibm.team.repository.common.json.JSONObject;
import com.ibm.team.repository.transport.client.ITeamRawRestServiceClient;
import com.ibm.team.rmm.common.client.IDiagramServiceCommon;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Part of the stand-in for the team server: its model-management REST services, answered from
 * this state: an id counter (element ids, at most MAX_RANGE a request), the id given to each model
 * element GUID, links of model elements to other applications, saved diagrams (id to checksum:
 * CRC32 of the file, hex), global configurations (mutable or not, and what contributes to them)
 * and the project area's associations. Paths are relative to the repository URI. The diagrams are
 * also saved through IDiagramServiceCommon, the service the client libraries reach.
 */
public final class RestService implements ITeamRawRestServiceClient, IDiagramServiceCommon {
	static final int MAX_RANGE = 100;
	private static final long FIRST_ID = 1000;
	private final TeamRepository repository;
	private long next = FIRST_ID;
	private final Map<String, Long> guidIds = new HashMap<String, Long>();
	private final List<String[]> links = new ArrayList<String[]>();
	private final Map<String, String> diagrams = new LinkedHashMap<String, String>();
	private final Map<String, List<String>> globalConfigurations = new HashMap<String, List<String>>();

	public RestService(TeamRepository repository) {
		this.repository = repository;
	}

	/** "link ELEMENT TARGET TYPE" or "gc URI mutable|immutable CONFIG..." (CONFIG "stream": the stream's id). */
	synchronized String define(String[] a) {
		if (a[0].equals("link")) {
			links.add(new String[] { a[1], a[2], a[3] });
			return "element " + a[1] + " linked to " + a[2];
		}
		List<String> gc = new ArrayList<String>();
		for (int i = 2; i < a.length; i++)
			gc.add(a[i].equals("stream") ? TeamServer.get().stream.getItemId().getUuidValue() : a[i]);
		globalConfigurations.put(a[1], gc);
		return "global configuration " + a[1] + ": " + gc;
	}

	public IRawRestClientConnection getConnection(final URI uri) {
		final Map<String, String> headers = new HashMap<String, String>();
		return new IRawRestClientConnection() {
			public void addRequestHeader(String name, String value) {
				headers.put(name, value);
			}

			public Response doGet() {
				return handle("GET", uri, new byte[0]);
			}

			// The length and content type are ignored here. The whole stream is read as the body.
			public Response doPost(ByteArrayInputStream content, long length, String contentType) {
				return handle("POST", uri, content.readAllBytes());
			}

			public Response doPut(ByteArrayInputStream content, long length, String contentType) {
				return handle("PUT", uri, content.readAllBytes());
			}
		};
	}

	private synchronized IRawRestClientConnection.Response handle(String method, URI uri, byte[] body) {
		String base = repository.getRepositoryURI();
		String full = uri.toString();
		if (!full.startsWith(base))
			return reply(404, "", null);
		String rest = full.substring(base.length()).replaceFirst("^/+", "");
		String path = rest.split("\\?")[0];
		Map<String, String> q = new HashMap<String, String>();
		if (rest.contains("?"))
			for (String p : rest.substring(rest.indexOf('?') + 1).split("&"))
				q.put(p.split("=", 2)[0], p.contains("=") ? URLDecoder.decode(p.split("=", 2)[1], StandardCharsets.UTF_8) : "");
		TeamServer.log(method + " " + rest);
		try {
			String text = new String(body, StandardCharsets.UTF_8);
			if (path.equals("counter-rmm/generateId") && method.equals("POST")) {
				long range = Math.min(Long.parseLong(q.get("range")), MAX_RANGE);
				Map<String, String> h = new HashMap<String, String>();
				h.put("id", String.valueOf(next));
				h.put("Range", String.valueOf(range));
				next += range;
				return reply(200, "", h);
			}
			if (path.equals("idmapping-rmm/generateIds") && method.equals("POST")) {
				JSONObject files = (JSONObject) JSONObject.parse(new StringReader(text)).get("fileIds");
				JSONObject answer = new JSONObject();
				for (Map.Entry<String, Object> f : files.entrySet()) {
					JSONObject ids = new JSONObject();
					for (Object guid : (JSONArray) f.getValue())
						ids.put((String) guid, guidIds.computeIfAbsent((String) guid, g -> next++));
					answer.put(f.getKey(), ids);
				}
				return reply(200, answer.toString(), null);
			}
			if (path.equals("links-rmm/linksToRemoteApplications") && method.equals("POST")) {
				if (!repository.projectArea.getItemId().getUuidValue().equals(q.get("projectId")))
					return reply(404, "", null);
				JSONObject request = JSONObject.parse(new StringReader(text));
				JSONArray elements = (JSONArray) request.get("modelElements");
				JSONArray associations = (JSONArray) request.get("associations");
				JSONArray answer = new JSONArray();
				for (String[] l : links)
					if (elements.contains(base + "resource-rmm/" + l[0]) && (associations == null || associated(associations, l[1]))) {
						JSONObject link = new JSONObject();
						link.put("sourceUri", base + "resource-rmm/" + l[0]);
						link.put("targetUri", l[1]);
						link.put("linkTypeUri", l[2]);
						answer.add(link);
					}
				return reply(200, answer.toString(), null);
			}
			if (path.equals("diagram-rmm/outOfSyncDiagrams") && method.equals("POST")) {
				JSONArray outOfSync = new JSONArray();
				for (Object d : (JSONArray) JSONObject.parse(new StringReader(text)).get("diagrams")) {
					JSONObject diagram = (JSONObject) d;
					if (!String.valueOf(diagram.get("checksum")).equals(diagrams.get(String.valueOf(diagram.get("diagramId")))))
						outOfSync.add(diagram.get("diagramId"));
				}
				JSONObject answer = new JSONObject();
				answer.put("outOfSyncDiagramsIDs", outOfSync);
				return reply(200, answer.toString(), null);
			}
			if (path.equals("diagram-rmm/saveDiagrams") && method.equals("PUT")) {
				saveDiagrams(new ByteArrayInputStream(body));
				return reply(200, "", null);
			}
			if (path.startsWith("gc-rmm/") && method.equals("GET")) {
				List<String> gc = globalConfigurations.get(q.get("gcUri"));
				if (gc == null || q.containsKey("resourceUri") && !known(q.get("resourceUri")))
					return reply(404, "", null);
				boolean mutable = gc.get(0).equals("mutable");
				if (path.equals("gc-rmm/isMutableGC"))
					return reply(200, String.valueOf(mutable), null);
				String member = path.equals("gc-rmm/isProjectContributesToGC") ? q.get("projectUri") : q.get("configId");
				for (String c : gc.subList(1, gc.size()))
					if (c.equals(member) || c.endsWith("/" + member))
						return reply(200, "true", null);
				return reply(200, "false", null);
			}
			if (path.equals("oslc-am/associations/" + repository.projectArea.getItemId().getUuidValue()) && method.equals("GET")) {
				StringBuilder xml = new StringBuilder("<associations projectArea=\"" + repository.projectArea + "\">");
				for (String a : repository.projectArea.associations)
					xml.append("<association resource=\"").append(a).append("\"/>");
				return reply(200, xml.append("</associations>").toString(), null);
			}
			return reply(404, "", null);
		} catch (IOException | RuntimeException e) {
			return reply(400, e.toString(), null);
		}
	}

	/** Keeps the checksum of each diagram in the zip (entry name less its extension: the id). */
	public synchronized boolean saveDiagrams(InputStream in) {
		List<String> saved = new ArrayList<String>();
		try (ZipInputStream zip = new ZipInputStream(in)) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				CRC32 crc = new CRC32();
				crc.update(zip.readAllBytes());
				String id = e.getName().replaceFirst("\\.[^.]*$", "");
				diagrams.put(id, Long.toHexString(crc.getValue()));
				saved.add(id);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		TeamServer.log("saved diagrams " + saved);
		return !saved.isEmpty();
	}

	private static boolean associated(JSONArray associations, String target) {
		for (Object a : associations)
			if (target.startsWith(String.valueOf(a)))
				return true;
		return false;
	}

	/** A resource URI of an id this server gave out. */
	private boolean known(String resource) {
		try {
			long id = Long.parseLong(resource.substring(resource.lastIndexOf('/') + 1));
			return resource.startsWith(repository.getRepositoryURI() + "resource-rmm/") && id >= FIRST_ID && id < next;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static IRawRestClientConnection.Response reply(final int status, final String body, final Map<String, String> headers) {
		return new IRawRestClientConnection.Response() {
			public Map<String, String> getAllResponseHeaders() {
				return headers == null ? new HashMap<String, String>() : headers;
			}

			public InputStream getResponseStream() {
				return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
			}

			public int getStatusCode() {
				return status;
			}

			public String getStatusText() {
				return status == 200 ? "OK" : status == 404 ? "Not Found" : "Bad Request: " + body;
			}
		};
	}
}
