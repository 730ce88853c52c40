/*
 * Lets a user choose which sequence diagram an interaction occurrence refers to. Built as a
 * listener, it connects to the application and waits for onFeaturesOpen, and otherwise it checks
 * the current selection straight away. checkSelection resets and refills the shared listOfSDs and
 * interaction fields, so it must run before buildGui hands that list to the table panel. The panel
 * later calls applySequence, which writes the chosen diagram into the stored interaction.
 */
package com.ibm.rhapsody.andyl.interactionrefselector;

import com.ibm.rhapsody.andyl.AlwaysOnTopMenuBar;
import com.ibm.rhapsody.andyl.RPBasicTools;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPDiagram;
import com.torlavex.rhapsody.core.IRPInteractionOccurrence;
import com.torlavex.rhapsody.core.IRPModelElement;
import com.torlavex.rhapsody.core.IRPPackage;
import com.torlavex.rhapsody.core.IRPProject;
import com.torlavex.rhapsody.core.IRPSequenceDiagram;
import com.torlavex.rhapsody.core.RPApplicationListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class InteractionRefSelector_Gui extends RPApplicationListener {

	IRPApplication rpApp;
	IRPProject rpy;
	javax.swing.JFrame frm;
	Boolean isPlugin;
	AlwaysOnTopMenuBar menuBar;
	LinkedList<IRPSequenceDiagram> listOfSDs = new LinkedList<IRPSequenceDiagram>();
	IRPInteractionOccurrence interaction = null;
	boolean isListener = false;
	private FrmFilterableListOfSequences frmSDs;
	

	public InteractionRefSelector_Gui(boolean isListener, IRPApplication app, Boolean runAsPlugin) {
		rpApp = app;
		rpy = rpApp.activeProject();
		isPlugin = runAsPlugin;
		this.isListener = isListener;
		// A listener instance does nothing with the current selection here, and its window only
		// appears through onFeaturesOpen.
		if (isListener) { // If Listener, Connect us to the Rhapsody App...
			connect(rpApp);
		}
		IRPModelElement elt = rpApp.getSelectedElement();
		if (elt == null) {
			return;
		}
		if (!isListener) {
			if (checkSelection(elt)) { // If it's not a listener, it's from the menu. Open Right Away
				buildGui();
			} else {
				return;
			}
		}
	}

	/**
	 * Suppose the occurrence sits in package A, owned by B, which is owned by C, and B has
	 * sequence diagrams but C has none. The climb then stops with irpp at B, and the diagrams
	 * nested under B are gathered. If A's owner has none, the search starts at A itself. Results
	 * are appended to listOfSDs, which checkSelection has just emptied.
	 */
	private void gatherSequencesFromPackage(IRPPackage pkg) {
		IRPModelElement elt = null;
		IRPPackage ownerPkg = null;
		// Climb the owning packages while they still contain sequence diagrams.
		boolean hasSequences = true;
		IRPPackage irpp = pkg;
		while (hasSequences) {
			elt = RPBasicTools.getOwner(irpp, "Package");
			if (elt == null)
				break;
			ownerPkg = (IRPPackage) elt;
			IRPCollection irpc = ownerPkg.getSequenceDiagrams();
			List<?> sdlist = irpc.toList();
			if (sdlist.isEmpty()) {
				hasSequences = false;
				break;
			}
			irpp = ownerPkg;
		}
		// irpp is the highest package reached in the chain, so the search starts there.
		pkg = irpp;

		IRPCollection irpc = pkg.getNestedElementsByMetaClass("SequenceDiagram", 1);
		List<?> sdlist = irpc.toList();

		for (Object e : sdlist) {
			IRPSequenceDiagram sd = (IRPSequenceDiagram) e;
			listOfSDs.add(sd);
		}

	}

	public void applySequence(IRPSequenceDiagram sd, boolean closeAfterApply) {
		/*
		 * Give it the currently selected Sequence Diagram in the gui, and the master
		 * reference, which was originally selected.
		 */

		if (interaction == null)
			return;
		if (sd == null)
			return;

		// A failure is reported in the application, but the window is still hidden afterwards when
		// closeAfterApply is set.
		try {
			interaction.setReferenceSequenceDiagram(sd);
		} catch (Exception e) {
			RPBasicTools.reportInRhapsody("Rhapsody Threw an Exception Trying to Set the Reference");
			e.printStackTrace();
		}

		if (closeAfterApply)
			frm.setVisible(false);

	}

	/**
	 * Only an InteractionOccurrence with an owning package passes, and any other element is
	 * reported by its metaclass. Both fields are reset first, so a failed check leaves interaction
	 * null and applySequence then does nothing.
	 */
	private boolean checkSelection(IRPModelElement elt) {
		listOfSDs = new LinkedList<IRPSequenceDiagram>();
		interaction = null;
		if (elt.getMetaClass().equals("InteractionOccurrence")) {
			IRPModelElement e;
			e = RPBasicTools.getOwner(elt, "Package");
			if (e == null) {
				RPBasicTools.reportInRhapsody("Cannot Locate Owning Package");
				return false;
			}

			interaction = (IRPInteractionOccurrence) elt;
			gatherSequencesFromPackage((IRPPackage) e);
			return true;
		} else {
			RPBasicTools.reportInRhapsody(elt.getMetaClass(), true, true);
			return false;
		}
	}

	private JPanel getControlPanel() {
		JPanel pnl = new JPanel();
		pnl.setLayout(new MigLayout("fill"));
		JButton btnOK = new JButton("Select");
		JButton btnLocate = new JButton("Locate");
		// The buttons reach frmSDs only when clicked, and buildGui creates it before the frame is
		// shown.
		btnOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				frmSDs.setSelectedSequence(true);
			}
		});

		btnLocate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				frmSDs.locateSelectedSequence();
			}
		});
		
		pnl.add(btnOK, "growx");
		pnl.add(btnLocate,"growx");
		return pnl;
	}

	private void buildGui() {
		frm = new javax.swing.JFrame("Sequence Diagram Reference Selector");
		frm.setSize(350, 300);
		// Only a standalone run ends the process when the window closes; as a plugin the frame is
		// just hidden, which is the JFrame default.
		if (!isPlugin)
			frm.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		menuBar = new AlwaysOnTopMenuBar(frm);
		frm.setJMenuBar(menuBar);
		JPanel mainPnl = new JPanel();
		mainPnl.setLayout(new MigLayout("fill"));
		frmSDs = new FrmFilterableListOfSequences(listOfSDs,this);
		mainPnl.add(frmSDs, "grow");
		JPanel pnlControl = getControlPanel();
		frm.setLayout(new MigLayout("fill"));
		frm.add(mainPnl, "grow");
		if (pnlControl != null)
			frm.add(pnlControl, "dock south");
		frm.setVisible(true);
	}

	/**
	 * These callbacks take no action and return false, and onFeaturesOpen is the only one that
	 * reacts.
	 */
	@Override
	public boolean afterAddElement(IRPModelElement pModelElement) {
		return false;
	}

	@Override
	public boolean afterProjectClose(String bstrProjectName) {
		return false;
	}

	@Override
	public boolean beforeProjectClose(IRPProject pProject) {
		return false;
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public boolean onDiagramOpen(IRPDiagram pDiagram) {
		return false;
	}

	@Override
	public boolean onDoubleClick(IRPModelElement pModelElement) {
		return false;
	}

	@Override
	public boolean onFeaturesOpen(IRPModelElement pModelElement) {
		if (pModelElement == null)
			return false;
		if (pModelElement.getMetaClass().equals("InteractionOccurrence")) {
			// Each qualifying open rebuilds the list and opens a new frame.
			if (checkSelection(pModelElement)) {
				buildGui();
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean onSelectionChanged() {
		return false;
	}



}
