package com.ibm.rational.rhapsody.rtc.integration.internal;

import static com.ibm.rational.rhapsody.rtc.integration.internal.TeamFixture.sandbox;
import static com.ibm.rational.rhapsody.rtc.integration.internal.TeamFixture.server;
import static com.ibm.rational.rhapsody.rtc.integration.internal.TeamFixture.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.rational.rhapsody.rtc.integration.internal.async.AsyncPublishDiagramsToServer;
import com.ibm.rational.rhapsody.rtc.integration.internal.rmm.IDiagramClient;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.AssociateChangeRequestsJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.FileWithChangeSetCommentInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.AfterSaveJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.UnitInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.repository.client.internal.TeamRepository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryContributor;

import org.junit.jupiter.api.Test;

/** The commands 001 answers from the team server's REST services, and the work-item association. */
class ServerQueriesTest {
	private final TeamFixture.Recorder listener = new TeamFixture.Recorder();
	private final TeamRepository repository = TeamFixture.SERVER.repository;

	@Test
	void idsForElementsComeInTheRangesTheServerGrants() throws Exception {
		File unit = new File(sandbox("ids/a.sbs", "a"), "ids/a.sbs");
		String reply = CommandProcessor.processGetIDsForElements(unit + "\u0003250\u0004");
		long next = -1, total = 0;
		for (String range : reply.split("\u0004")) {
			String[] fileAndRange = range.split("\u0003");
			assertEquals(unit.getPath(), fileAndRange[0]);
			long start = Long.parseLong(fileAndRange[1].split(":")[0]);
			assertTrue(next == -1 || start == next, reply);
			next = start + Long.parseLong(fileAndRange[1].split(":")[1]);
			total += Long.parseLong(fileAndRange[1].split(":")[1]);
		}
		assertEquals(250, total);
		assertEquals(3, reply.split("\u0004").length); // granted in ranges of at most 100
	}

	@Test
	void eachGuidKeepsItsId() throws Exception {
		File unit = new File(sandbox("guids/a.sbs", "a"), "guids/a.sbs");
		String first = CommandProcessor.processGetIDsForElementsPerGUID(unit + "\u0003GUID-1, GUID-2\u0004");
		String[] ids = first.substring(first.indexOf('\u0003') + 1, first.length() - 1).split(",");
		assertEquals(2, ids.length, first);
		assertTrue(ids[0].startsWith("GUID-1:") && ids[1].startsWith("GUID-2:") && !ids[0].endsWith(ids[1].split(":")[1]), first);
		assertEquals(unit + "\u0003" + ids[1] + "\u0004", CommandProcessor.processGetIDsForElementsPerGUID(unit + "\u0003GUID-2\u0004"));
	}

	@Test
	void remoteLinksOfElementsSyncAndAsync() throws Exception {
		File unit = new File(sandbox("links/a.sbs", "a"), "links/a.sbs");
		server("link 4711 https://rm.example/req/1 http://open-services.net/ns/rm#implementedBy");
		String params = "ctx\n" + unit + "\u00034711,4712,0\u0004";
		String expected = unit + "\u00024711\u0003https://rm.example/req/1\u0003http://open-services.net/ns/rm#implementedBy\u0004"
				+ "\u0001" + unit + "\u00024712\u0003\u0003\u0004";
		assertEquals(expected, new AsyncQueryRMMRemoteLinks("RequestRemoteOSLCLinksFromRMMSync", params, listener).syncRun());
		new AsyncQueryRMMRemoteLinks("RequestRemoteOSLCLinksFromRMM", params, listener).run();
		assertEquals(Arrays.asList(Arrays.asList("RequestRemoteOSLCLinksFromRMM", expected)), listener.sent("rtcAsyncReply"));
		String otherApplication = params + "\u0005https://qm.example/";
		assertEquals(unit + "\u00024711\u0003\u0003\u00044712\u0003\u0003\u0004", CommandProcessor.processGetRemoteLinksForElements(otherApplication));
	}

	@Test
	void publishedDiagramsAreInSyncAndTheirFilesRemoved() throws Exception {
		File dir = new File(sandbox("diagrams/a.sbs", "a"), "diagrams");
		File d1 = new File(dir, "out/DIAG-A.svg");
		File d2 = new File(dir, "out/DIAG-B.svg");
		write(d1, "first diagram");
		write(d2, "second diagram");
		String unit = dir + "/a.sbs";
		String query = unit + "\u0002DIAG-A\u0003t\u0003" + crc("first diagram") + "\u0001" + unit + "\u0002DIAG-B\u0003t\u0003" + crc("old");
		assertEquals("DIAG-A,DIAG-B", CommandProcessor.getDiagramsNeedUpdate(query));
		new AsyncPublishDiagramsToServer("PublishDiagramsToServer", unit + "\u0001" + d1 + "\n" + unit + "\u0001" + d2, listener).run();
		assertFalse(d1.exists() || d2.exists());
		assertEquals("DIAG-B", CommandProcessor.getDiagramsNeedUpdate(query));
	}

	@Test
	void theRegisteredDiagramClientSavesDiagramsOnTheServer() throws Exception {
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		String[][] bundles = { { "../stubs/team/plugin.xml", "com.torlavex.team.standin" }, { "plugin.xml", "com.ibm.rational.rhapsody.rtc.integration" } };
		for (String[] b : bundles)
			try (FileInputStream pluginXml = new FileInputStream(b[0])) {
				registry.addContribution(pluginXml, new RegistryContributor(b[1], b[1], null, null), false, b[0], null, token);
			}
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		String unit = sandbox("library/a.sbs", "a") + "/library/a.sbs";
		String query = unit + "\u0002DIAG-C\u0003t\u0003" + crc("third") + "\u0001" + unit + "\u0002DIAG-D\u0003t\u0003" + crc("fourth");
		assertEquals("DIAG-C,DIAG-D", CommandProcessor.getDiagramsNeedUpdate(query));

		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (String[] d : new String[][] { { "DIAG-C.svg", "third" }, { "DIAG-D.svg", "fourth" } }) {
				out.putNextEntry(new ZipEntry(d[0]));
				out.write(d[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		((IDiagramClient) repository.getClientLibrary(IDiagramClient.class)).call(new ByteArrayInputStream(zip.toByteArray()), null);
		assertEquals("", CommandProcessor.getDiagramsNeedUpdate(query));
	}

	@Test
	void configurationQueryRetriesWithoutAResourceTheServerDoesNotKnow() {
		server("gc https://gc.example/2 immutable stream");
		String stream = TeamFixture.SERVER.stream.getItemId().getUuidValue();
		String unknown = repository.getRepositoryURI() + "resource-rmm/99999999";
		assertEquals("true", Utils.isConfigurationContributesToGC(repository, stream, "https://gc.example/2", unknown, "s"));
		assertEquals("false", Utils.isConfigurationContributesToGC(repository, "other", "https://gc.example/2", null, null));
		assertFalse(Utils.isMutableGC(repository, "https://gc.example/2"));
	}

	@Test
	void changeRequestsAreAssociatedWithTheChangeSetOfTheFile() throws Exception {
		File dir = new File(sandbox("associate/a.sbs", "a"), "associate");
		server("workitem 401 Associate me");
		write(new File(dir, "a.sbs"), "a changed");
		List<UnitInfo> units = Arrays.asList(new UnitInfo(dir.getPath(), "a.sbs", "GUID-a", "CheckIn", "associate test"));
		AfterSaveJob checkin = new AfterSaveJob(listener, true, false, units, new ArrayList<FileWithChangeSetCommentInfo>(), new ArrayList<UnitInfo>());
		checkin.schedule();
		checkin.join();
		AssociateChangeRequestsJob job = new AssociateChangeRequestsJob(dir.getPath(), "a.sbs",
				Arrays.asList(repository.getRepositoryURI() + "workitems/401"));
		job.schedule();
		job.join();
		assertNull(job.getExceptions());
		assertEquals("associate test", repository.workItems.get("401").changeSets.get(0).comment);
	}

	private static String crc(String text) {
		CRC32 crc = new CRC32();
		crc.update(text.getBytes(StandardCharsets.UTF_8));
		return Long.toHexString(crc.getValue());
	}
}
