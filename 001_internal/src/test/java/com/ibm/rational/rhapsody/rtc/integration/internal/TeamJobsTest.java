package com.ibm.rational.rhapsody.rtc.integration.internal;

import static com.ibm.rational.rhapsody.rtc.integration.internal.TeamFixture.sandbox;
import static com.ibm.rational.rhapsody.rtc.integration.internal.TeamFixture.server;
import static com.ibm.rational.rhapsody.rtc.integration.internal.TeamFixture.waitForJobs;
import static com.ibm.rational.rhapsody.rtc.integration.internal.TeamFixture.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.rational.rhapsody.rtc.integration.internal.jobs.AbsRhpUnitHandlerJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.lock.LockJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.lock.UnlockJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.CMStatus;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.AfterSaveJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.FileWithChangeSetCommentInfo;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.ReportedExceptionData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.UnitInfo;
import com.ibm.team.repository.common.NotLoggedInException;
import com.torlavex.team.standin.ChangeSet;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The check-in, deliver, lock and status jobs of 001 on the team server stand-in. */
class TeamJobsTest {
	private final TeamFixture.Recorder listener = new TeamFixture.Recorder();

	private static int status(File dir, String file) {
		return RhpCMListener.onGetStatus(new File(dir, file).getPath(), new HashMap<>());
	}

	/** Saves then runs the after-save job: check-in, and deliver if asked. */
	private AfterSaveJob afterSave(boolean deliver, List<UnitInfo> units) throws InterruptedException {
		AfterSaveJob job = new AfterSaveJob(listener, true, deliver, units, new ArrayList<FileWithChangeSetCommentInfo>(),
				new ArrayList<UnitInfo>());
		job.schedule();
		job.join();
		return job;
	}

	private static List<UnitInfo> unit(File dir, String file, String comment) {
		return Arrays.asList(new UnitInfo(dir.getPath(), file, "GUID-" + file, "CheckIn", comment));
	}

	private static String messages(List<ReportedExceptionData> exceptions) {
		String all = "";
		for (ReportedExceptionData e : exceptions)
			all += e.getMessage() + "\n";
		return all;
	}

	@Test
	void statusFlags() throws Exception {
		File dir = new File(sandbox("flags/a.sbs", "a", "flags/b.sbs", "b", "flags/c.sbs", "c", "flags/d.sbs", "d"), "flags");
		assertEquals(CMStatus.STATUS_IN_SYNC, status(dir, "a.sbs"));
		waitForJobs(); // the first query fills the locks cache of the stream
		assertEquals(CMStatus.STATUS_IRRELEVANT, RhpCMListener.onGetStatus("/not/in/a/sandbox.sbs", null));
		write(new File(dir, "a.sbs"), "a changed");
		assertEquals(CMStatus.STATUS_UNRESOLVED, status(dir, "a.sbs"));
		write(new File(dir, "new.sbs"), "new");
		assertEquals(CMStatus.STATUS_UNRESOLVED | CMStatus.STATUS_UNRESOLVED_ADD, status(dir, "new.sbs"));
		afterSave(false, unit(dir, "a.sbs", "flags outgoing"));
		assertEquals(CMStatus.STATUS_OUTGOING, status(dir, "a.sbs"));

		server("deliver bob " + dir + "/b.sbs b by bob");
		assertEquals(CMStatus.STATUS_INCOMING, status(dir, "b.sbs"));
		write(new File(dir, "b.sbs"), "b by me");
		afterSave(false, unit(dir, "b.sbs", "flags conflict"));
		assertEquals(CMStatus.STATUS_CONFLICT, status(dir, "b.sbs"));

		server("lock bob " + dir + "/c.sbs");
		run(new LockJob(dir.getPath(), "d.sbs"));
		waitForJobs();
		assertEquals(CMStatus.STATUS_LOCKED_BY_OTHER, status(dir, "c.sbs"));
		assertEquals(CMStatus.STATUS_LOCKED_BY_ME, status(dir, "d.sbs"));

		server("logout");
		try {
			assertEquals(CMStatus.STATUS_NOT_CONNECTED, status(dir, "d.sbs"));
			assertThrows(NotLoggedInException.class,
					() -> CommandProcessor.processGetIDsForElements(new File(dir, "d.sbs") + "\u00033\u0004"));
		} finally {
			server("login");
		}
	}

	@Test
	void checkInThenDeliver() throws Exception {
		File dir = new File(sandbox("deliver/a.sbs", "a"), "deliver");
		write(new File(dir, "a.sbs"), "a, version 2");
		AfterSaveJob job = afterSave(true, unit(dir, "a.sbs", "deliver test"));
		assertNull(job.getExceptions());
		assertEquals(CMStatus.STATUS_IN_SYNC, status(dir, "a.sbs"));
		assertTrue(listener.sent("AutoDeliveryFailure").isEmpty());
	}

	@Test
	void aDeliverOfAFileWithIncomingChangesFailsForItsUnit() throws Exception {
		File dir = new File(sandbox("incoming/a.sbs", "a"), "incoming");
		server("deliver bob " + dir + "/a.sbs a by bob");
		write(new File(dir, "a.sbs"), "a by me");
		afterSave(true, unit(dir, "a.sbs", "incoming test"));
		assertEquals(Arrays.asList(Arrays.asList("GUID-a.sbs")), listener.sent("AutoDeliveryFailure"));
		assertEquals(CMStatus.STATUS_CONFLICT, status(dir, "a.sbs"));
	}

	@Test
	void aDeliverOfAFileLockedByAnotherIsReportedAndNotDone() throws Exception {
		File dir = new File(sandbox("lockedbyother/a.sbs", "a"), "lockedbyother");
		status(dir, "a.sbs");
		waitForJobs();
		server("lock bob " + dir + "/a.sbs");
		write(new File(dir, "a.sbs"), "a by me");
		AfterSaveJob job = afterSave(true, unit(dir, "a.sbs", "locked test"));
		assertTrue(messages(job.getExceptions()).contains("locked by another user"), messages(job.getExceptions()));
		assertTrue(messages(job.getExceptions()).contains(new File(dir, "a.sbs").getPath()));
		waitForJobs();
		assertEquals(CMStatus.STATUS_OUTGOING | CMStatus.STATUS_LOCKED_BY_OTHER, status(dir, "a.sbs"));
	}

	@Test
	void theWorkItemOfTheURLIsAssociatedAtCheckIn() throws Exception {
		File dir = new File(sandbox("workitem/a.sbs", "a"), "workitem");
		server("workitem 301 Check-in association");
		OnlineDataManager.getInstance().setAssociateWorkItemOnCheckIn("AssociateWorkItemURL");
		OnlineDataManager.getInstance().setAssociateWorkItemURL(TeamFixture.SERVER.repository.getRepositoryURI() + "workitems/301");
		try {
			write(new File(dir, "a.sbs"), "a changed");
			assertNull(afterSave(false, unit(dir, "a.sbs", "work item test")).getExceptions());
		} finally {
			OnlineDataManager.getInstance().setAssociateWorkItemOnCheckIn("None");
		}
		List<ChangeSet> linked = TeamFixture.SERVER.repository.workItems.get("301").changeSets;
		assertEquals(1, linked.size());
		assertEquals("work item test", linked.get(0).comment);
	}

	@Test
	void lockAndUnlock() throws Exception {
		File dir = new File(sandbox("lock/a.sbs", "a", "lock/b.sbs", "b"), "lock");
		status(dir, "a.sbs");
		waitForJobs();
		assertEquals("RTC*REPLY\u007fLock_OK", listener.executeCommand(null, "Lock", dir + "\u0004a.sbs"));
		waitForJobs();
		assertEquals(CMStatus.STATUS_LOCKED_BY_ME, status(dir, "a.sbs"));
		assertEquals("RTC*REPLY\u007fUnlock_OK", listener.executeCommand(null, "Unlock", dir + "\u0004a.sbs"));
		waitForJobs();
		assertEquals(CMStatus.STATUS_IN_SYNC, status(dir, "a.sbs"));
		assertEquals("RTC*REPLY\u007fLock_ERROR", listener.executeCommand(null, "Lock", dir + "/a.sbs"));
		assertEquals("RTC*REPLY\u007fLock_ERROR", listener.executeCommand(null, "Lock", "/not/in/a/sandbox\u0004a.sbs"));

		server("lock bob " + dir + "/b.sbs");
		assertTrue(messages(run(new LockJob(dir.getPath(), "b.sbs")).getExceptions()).contains("locked by bob"));
		assertEquals("User is not the owner of the specified locks.",
				messages(run(new UnlockJob(dir.getPath(), "b.sbs")).getExceptions()).trim());
	}

	@Test
	void renameAndDeleteAreCheckedIn() throws Exception {
		File dir = new File(sandbox("files/a.sbs", "a", "files/b.sbs", "b"), "files");
		String uuid = listener.getFileUUID(dir + "/a.sbs").split("\u0003")[1];
		String params = dir + "/a.sbs\u007f" + dir + "/renamed.sbs\u007fGUID-a\u007fCheckIn\u007frename test";
		assertEquals("RTC*REPLY\u007f", listener.executeCommand(null, "NeedRepository_FileRename", params));
		params = dir + "\u007fb.sbs\u007fGUID-b\u007fCheckIn\u007frename test";
		assertEquals("RTC*REPLY\u007f", listener.executeCommand(null, "NeedRepository_FileDelete", params));
		assertTrue(new File(dir, "renamed.sbs").isFile());
		assertFalse(new File(dir, "b.sbs").exists());
		assertEquals(2, listener.pending.size());
		afterSave(false, listener.pending);
		assertEquals("RTC*REPLY\u007f" + dir + "/renamed.sbs\u0003" + uuid, listener.getFileUUID(dir + "/renamed.sbs"));
		assertEquals("RTC*REPLY\u007f" + dir + "/b.sbs\u0003\u0004", listener.getFileUUID(dir + "/b.sbs")); // no item
		assertEquals(CMStatus.STATUS_OUTGOING, status(dir, "renamed.sbs"));
	}

	@Test
	void commandReplies() throws Exception {
		File dir = new File(sandbox("commands/a.sbs", "a"), "commands");
		assertEquals("RTC*REPLY\u007fPong", listener.executeCommand(null, "Ping", ""));
		assertEquals("RTC*REPLY\u007f0", listener.executeCommand(null, "GetStatus", dir + "\u0004a.sbs"));
		assertEquals("RTC*REPLY\u007f2048", listener.executeCommand(null, "GetStatus", "/not/in/a/sandbox\u0004a.sbs"));
		assertEquals("RTC*REPLY\u007f-3084", listener.executeCommand(null, "GetStatus", dir + "/a.sbs"));
		assertEquals("RTC*REPLY\u007ftrue", listener.executeCommand(null, "IsInSandBox", dir + "/a.sbs"));
		assertEquals("RTC*REPLY\u007f" + dir + "/a.sbs\u0003", listener.getFileUUID(dir + "/a.sbs\u0003/not/shared.sbs").split("_")[0]);
	}

	@Test
	void additionalFilesAreQueuedWithTheirCommentsAlsoWhenTheLastIsEmpty() throws Exception {
		assertEquals("RTC*REPLY\u007fnull", listener.executeCommand(null, "AddToAdditionalFileList", "/m/a.sbs\u0004a comment\u0004/m/b.sbs\u0004"));
		Field pending = RhpCMListener.class.getDeclaredField("pendingAdditionalFilesCheckinList");
		pending.setAccessible(true);
		List<String> comments = new ArrayList<String>();
		for (FileWithChangeSetCommentInfo file : (List<FileWithChangeSetCommentInfo>) pending.get(listener))
			comments.add(file.getChangeSetComment());
		assertEquals(Arrays.asList("a comment", ""), comments);
	}

	@Test
	void onlyFilesWithoutIncomingChangesOrConflictsCanBeDelivered() {
		assertTrue(CMStatus.canBeDelivered(CMStatus.STATUS_OUTGOING | CMStatus.STATUS_LOCKED_BY_OTHER | CMStatus.STATUS_UNRESOLVED));
		for (int blocking : new int[] { CMStatus.STATUS_INCOMING, CMStatus.STATUS_CONFLICT, CMStatus.STATUS_CONFLICT_ADD,
				CMStatus.STATUS_CONFLICT_DELETE, CMStatus.STATUS_NEED_MERGE, CMStatus.STATUS_NOT_CONNECTED })
			assertFalse(CMStatus.canBeDelivered(CMStatus.STATUS_OUTGOING | blocking), "status " + blocking);
	}

	private static AbsRhpUnitHandlerJob run(AbsRhpUnitHandlerJob job) throws InterruptedException {
		job.schedule();
		job.join();
		return job;
	}
}
