package com.ibm.rhapsody.andyl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * A menu bar that keeps its frame above the application's windows, so a tool window stays in
 * sight while the user works in the model. Its "Window" menu has an "Always on Top" item that
 * turns this off and on again.
 */
public class AlwaysOnTopMenuBar extends JMenuBar {
	private static final long serialVersionUID = 1L;
	private final JFrame frame;
	/**
	 * Starts checked so that it matches the setAlwaysOnTop(true) below.
	 */
	private final JCheckBoxMenuItem mnuOnTop = new JCheckBoxMenuItem("Always on Top", true);

	public AlwaysOnTopMenuBar(JFrame frame) {
		this.frame = frame;
		JMenu mnuWindow = new JMenu("Window");
		mnuOnTop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				AlwaysOnTopMenuBar.this.frame.setAlwaysOnTop(mnuOnTop.isSelected());
			}
		});
		mnuWindow.add(mnuOnTop);
		add(mnuWindow);
		// Without this the frame would not stay on top until the user toggled the item twice.
		frame.setAlwaysOnTop(true);
	}
}
