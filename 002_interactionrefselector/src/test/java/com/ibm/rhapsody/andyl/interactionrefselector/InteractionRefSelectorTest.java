package com.ibm.rhapsody.andyl.interactionrefselector;

import static com.torlavex.rhapsody.core.StandInProbe.application;
import static com.torlavex.rhapsody.core.StandInProbe.element;
import static com.torlavex.rhapsody.core.StandInProbe.outputWindow;
import static com.torlavex.rhapsody.core.StandInProbe.reference;
import static com.torlavex.rhapsody.core.StandInProbe.user;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPSequenceDiagram;
import com.torlavex.rhapsody.core.StandInProbe;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Runs against the stand-in application with stubs/rhapsody/sample.model (see the pom). */
class InteractionRefSelectorTest {

	@AfterEach
	void closeApplication() {
		StandInProbe.close();
	}

	/** Loaded as a plug-in: features of an occurrence open the selector; filter, Select. */
	@Test
	void featuresOfOccurrenceOpenSelectorAndSelectSetsReference() throws Exception {
		// The selector opens a real JFrame, so without a display this test is skipped instead of
		// failed.
		assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
		new InteractionRefSelector_Launcher().RhpPluginInit(application());
		// An empty task passed to invokeAndWait returns only after the events queued before it on
		// the Swing thread are handled, so work posted during plug-in init is finished.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(user("features Drives::Motor::ref_Spin").contains("handled by"));
		JFrame frm = null;
		// Takes a visible frame with the selector's title; if several are open, the last one found
		// wins.
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && f.getTitle().equals("Sequence Diagram Reference Selector"))
				frm = (JFrame) f;
		JTable table = find(frm, JTable.class).get(0);
		// ref_Spin is offered two diagrams; the filter text Down leaves one row, and Select writes
		// that diagram as the reference and hides the frame.
		assertEquals(2, table.getRowCount());
		find(frm, JTextField.class).get(0).setText("Down");
		button(frm, "Filter").doClick();
		assertEquals(1, table.getRowCount());
		table.setRowSelectionInterval(0, 0);
		button(frm, "Select").doClick();
		assertEquals("Drives::Motor::SpinDown", reference(element("Drives::Motor::ref_Spin")));
		assertFalse(frm.isVisible());
		frm.dispose();
	}

	/** The menu right after the load: a wrong selection is reported once, by the menu alone. */
	@Test
	void menuOnOtherElementReportsMetaClass() throws Exception {
		// Engine is selected before the plug-in loads, so the menu command meets a selection the
		// selector does not accept.
		user("select Sensors::Engine");
		InteractionRefSelector_Launcher plugin = new InteractionRefSelector_Launcher();
		plugin.RhpPluginInit(application());
		plugin.OnMenuItemSelect("Reference Selector");
		SwingUtilities.invokeAndWait(() -> {
		});
		// A single line holding the metaclass shows that the wrong selection was reported exactly
		// once.
		assertEquals("Class\n", outputWindow("Log"));
	}

	@Test
	void diagramsAreGatheredFromTopOfPackagesHoldingDiagrams() throws Exception {
		InteractionRefSelector_Gui gui = new InteractionRefSelector_Gui(true, application(), true);
		// Motor has diagrams, its owner Drives none: those under Motor
		assertEquals(List.of("SpinDown", "SpinUp"), gathered(gui, "Drives::Motor::ref_Spin"));
		// Calibration has none, its owner Sensors has, and no package above it
		assertEquals(List.of("StartEngine", "StopEngine"), gathered(gui, "Sensors::Calibration::ref_Calibrate"));
		// Sensors is the top package
		assertEquals(List.of("StartEngine", "StopEngine"), gathered(gui, "Sensors::ref_Start"));
	}

	@Test
	void applySequenceSetsReferenceOnlyForAcceptedOccurrence() throws Exception {
		InteractionRefSelector_Gui gui = new InteractionRefSelector_Gui(true, application(), true);
		IRPModelElement occurrence = element("Drives::Motor::ref_Spin");
		// gathered checks ref_Spin first, and that accepted occurrence is the one applySequence
		// then writes to.
		gathered(gui, "Drives::Motor::ref_Spin");
		gui.applySequence((IRPSequenceDiagram) element("Drives::Motor::SpinDown"), false);
		assertEquals("Drives::Motor::SpinDown", reference(occurrence));
		// After the failed check on Engine, applying ApplyBrake leaves ref_Spin at SpinDown and
		// gives ref_Start no reference.
		assertFalse(check(gui, "Sensors::Engine"));
		gui.applySequence((IRPSequenceDiagram) element("Drives::Brake::ApplyBrake"), false);
		assertEquals("Drives::Motor::SpinDown", reference(occurrence));
		assertNull(reference(element("Sensors::ref_Start")));
	}

	private static boolean check(InteractionRefSelector_Gui gui, String ref) throws Exception {
		// checkSelection is private, so it is reached by reflection and its Boolean result is
		// unboxed.
		Method m = InteractionRefSelector_Gui.class.getDeclaredMethod("checkSelection", IRPModelElement.class);
		m.setAccessible(true);
		return (Boolean) m.invoke(gui, element(ref));
	}

	private static List<String> gathered(InteractionRefSelector_Gui gui, String ref) throws Exception {
		// Requires that the occurrence be accepted, then returns the names in listOfSDs in stored
		// order, which callers compare as is.
		assertTrue(check(gui, ref));
		List<String> names = new ArrayList<String>();
		for (IRPSequenceDiagram sd : gui.listOfSDs)
			names.add(sd.getName());
		return names;
	}

	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth-first walk in which a match that is also a Container is searched too, so nested
		// matches follow their parent.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	private static AbstractButton button(Container c, String text) {
		// Gives the first button or menu item whose text equals text, or null when none matches.
		for (AbstractButton b : find(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		return null;
	}
}
