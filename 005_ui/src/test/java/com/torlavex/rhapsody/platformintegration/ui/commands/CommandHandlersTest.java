/*
 * Runs the command handlers directly with a hand-made ExecutionEvent and then reads, through
 * commands(), the strings the application received since the last read. Every test starts from an
 * empty record because forgetEarlierCommands drains it first. Enabled and checked states come from
 * the application's state, which earlier executes change, so the order of the calls inside a test
 * matters.
 */
package com.torlavex.rhapsody.platformintegration.ui.commands;

import static com.torlavex.rhapsody.core.StandInProbe.commands;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The menu commands against the stand-in application (src/test/resources/ui.model): the command
 * strings they send and the enabled and checked states they read back from its answers.
 */
class CommandHandlersTest {

	/**
	 * The trigger's toString carries the text a handler may parse, such as the menu item in the
	 * customize test. Parameters are empty, and the command and the application context are null.
	 */
	private static ExecutionEvent event(final String trigger) {
		return new ExecutionEvent(null, Collections.emptyMap(), new Object() {
			public String toString() {
				return trigger;
			}
		}, null);
	}

	@BeforeEach
	void forgetEarlierCommands() {
		// Reading the record clears it, so commands left over from earlier tests are dropped.
		commands();
	}

	@Test
	void codeGenerationAndRoundTripSendTheirCommandStrings() throws Exception {
		new RhpCodeGenActiveConfigWDependHandler().execute(event(""));
		new RhpCodeGenReClassesSelectedHandler().execute(event(""));
		new RhpCodeGenReConfigFilesHandler().execute(event(""));
		new RhpRoundTripForceActiveConfigHandler().execute(event(""));
		new RhpCreateEditTemplate().execute(event(""));
		assertEquals(Arrays.asList("CodeGen ActiveConfigWithDepend", "CodeGen Re ClassesSelected", "CodeGen ConfigFiles",
				"RoundTrip Force ActiveConfig", "RhpCreateEditTemplate"), commands());
		assertTrue(new RhpCodeGenProjectHandler().isEnabled());
		assertFalse(new RhpCodeGenTargetConnectHandler().isEnabled());
		assertFalse(new RhpGenerateMakeRunHandler().isEnabled());
		assertTrue(new RhpGenerateReportSelectedPackage().isEnabled());
	}

	@Test
	void debugCommandsAreEnabledByTheApplicationsAnswer() throws Exception {
		RhpDebugGoHandler go = new RhpDebugGoHandler();
		assertFalse(go.isEnabled());
		// Calling isEnabled itself sends the query command, so the enabled state is the
		// application's answer.
		assertEquals(Arrays.asList("RhpDebugGoActionIsEnabled"), commands());
		assertTrue(new RhpDebugBreakpointsHandler().isEnabled());

		// Entering animation mode makes Go enabled, and quitting animation disables it again.
		new RhpDebugAnimationModeHandler().execute(event(""));
		assertTrue(go.isEnabled());
		new RhpDebugQuitAnimationHandler().execute(event(""));
		assertFalse(go.isEnabled());
	}

	@Test
	void associativityIsSetOnlyWhenNotAlreadyChecked() throws Exception {
		RhpCodeGenDMCARoundTripHandler roundTrip = new RhpCodeGenDMCARoundTripHandler();
		RhpCodeGenDMCACodeGenTripHandler codeGen = new RhpCodeGenDMCACodeGenTripHandler();
		roundTrip.execute(event(""));
		assertTrue(roundTrip.isChecked());
		assertFalse(codeGen.isChecked());
		// Discards the commands of the first execute, so only those of the second one are checked.
		commands();
		roundTrip.execute(event(""));
		// Round trip is already checked, so only the check query is sent and no set follows.
		assertEquals(Arrays.asList("CGDMCA RoundTrip Check"), commands());
		codeGen.execute(event(""));
		// Code generation was unchecked, so the check query is followed by a set.
		assertEquals(Arrays.asList("CGDMCA CodeGen Check", "CGDMCA CodeGen Set"), commands());
	}

	@Test
	void customizeMenuRunsTheHelperNamedByTheMenuItem() throws Exception {
		RhpMenuCustomizeHandler handler = new RhpMenuCustomizeHandler();
		// The name inside "MenuItem {…}" selects what runs: RunUnitTests runs a helper command,
		// and Customize opens the helper dialog.
		handler.execute(event("Event {type=13 MenuItem {RunUnitTests} time=0 data=null}"));
		handler.execute(event("Event {type=13 MenuItem {Customize} time=0 data=null}"));
		List<String> sent = commands();
		assertEquals(Arrays.asList("RhpRunHelperCommand", "RhpInvokeHelperDlg"), sent);
	}
}
