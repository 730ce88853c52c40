/*
 * Lists model elements by full name in a JList and highlights one in the browser on a double-click
 * or through a popup item. rpList is kept beside the list model, so display row i and
 * rpList.get(i) name the same element. navigateToSelectedElement relies on that pairing and checks
 * the index against rpList before using it.
 */
package com.ibm.rhapsody.andyl.interactionrefselector;

import com.ibm.rhapsody.andyl.RPBasicTools;
import com.torlavex.rhapsody.core.IRPModelElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class NavigableListOfRhapsodyElements {
	private static final long serialVersionUID = 1L;
	DefaultListModel lstm = new DefaultListModel();
	JList lst;
	List<IRPModelElement> rpList;
	JPopupMenu popup = new JPopupMenu();

	public JList getJList() {
		return lst;
	}

	public DefaultListModel getLstm() {
		return lstm;
	}

	public NavigableListOfRhapsodyElements() {
		lst = new JList(lstm);
		buildPopupMenu();
		PopupListener plistener = new PopupListener();
		lst.addMouseListener(plistener);
	}

	public void updateList(List<IRPModelElement> list) {
		// The list is cleared first, so null leaves it empty while rpList keeps its earlier
		// contents.
		lstm.removeAllElements();
		if (list == null) {
			return;
		}
		rpList = list;
		for (IRPModelElement e : rpList) {
			String s = RPBasicTools.getFullRhapsodyModelElementName(e);
			lstm.addElement(s);
		}
	}

	class PopupListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				popup.show(lst, e.getX(), e.getY());
			} else if (e.getClickCount() == 2) {
				JList list = (JList) e.getSource();
				// You'd think this would select the cell first...
				int index = list.locationToIndex(e.getPoint());
				navigateToSelectedElement(index);
			}
		}
	}

	private void buildPopupMenu() {
		javax.swing.JMenuItem mnu = new JMenuItem("Locate in Browser");
		mnu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// getSelectedIndex returns -1 with no selection, which navigateToSelectedElement
				// ignores.
				int index = lst.getSelectedIndex();
				navigateToSelectedElement(index);
			}
		});
		popup.add(mnu);
	}

	private void navigateToSelectedElement(int index) {
		// No selection, or nothing loaded yet
		if (rpList == null || index < 0 || index >= rpList.size())
			return;
		IRPModelElement elt = rpList.get(index);
		if (elt == null)
			return;
		elt.highLightElement();
	}
}
