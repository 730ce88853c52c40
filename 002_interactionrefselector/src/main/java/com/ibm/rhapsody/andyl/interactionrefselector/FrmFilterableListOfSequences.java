/*
 * Shows the given sequence diagrams in a one-column sortable JTable, with a regular-expression
 * filter field below it, and turns user gestures into calls on the owning selector. The table
 * model reads the shared list on every request. The row sorter sits between the model and the
 * view, so any view row must be converted to a model index before the list is indexed. A
 * double-click or the first popup item hands the selected diagram to the selector's applySequence,
 * while the second popup item only highlights it in the browser.
 */
package com.ibm.rhapsody.andyl.interactionrefselector;

import com.torlavex.rhapsody.core.IRPSequenceDiagram;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import net.miginfocom.swing.MigLayout;

public class FrmFilterableListOfSequences extends JPanel implements ListSelectionListener {
	private static final long serialVersionUID = -1605834134219357574L;
	/**
	 * This is the caller's list, not a copy, and model row r is always lst.get(r).
	 */
	private LinkedList<IRPSequenceDiagram> lst;
	private TableModel tm;
	private JTable table;
	boolean showFullName = false;
	TableRowSorter<TableModel> sorter;
	JTextField txt;
	JCheckBox chkShowFullname;
	Font tableFont = new Font("Times New Roman", Font.PLAIN, 12);
	JPopupMenu popup = new JPopupMenu();
	private InteractionRefSelector_Gui theApp;

	private void buildPopupMenu() {
		javax.swing.JMenuItem mnu2 = new JMenuItem("Locate Sequence in Browser");
		// Both popup actions read the selection when clicked. This one passes true so the selector
		// also hides its window, while the locate item leaves the window open.
		final javax.swing.JMenuItem mnu1 = new JMenuItem("Select Sequence and Close");
		mnu1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setSelectedSequence(true);
			}
		});

		mnu2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				locateSelectedSequence();
			}
		});

		popup.add(mnu1);

		popup.add(mnu2);
	}

	/**
	 * Both press and release are checked because platforms differ in which of the two reports
	 * isPopupTrigger.
	 */
	class PopupListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			if (e.isPopupTrigger()) {
				popup.show(table, e.getX(), e.getY());
			} else if (e.getClickCount() == 2) {
				// A plain double-click applies the diagram but keeps the window open, unlike the
				// popup's first item.
				setSelectedSequence(false);
			}
		}
	}

	public FrmFilterableListOfSequences(LinkedList<IRPSequenceDiagram> lst,
			InteractionRefSelector_Gui theApp) {
		this.lst = lst;
		this.theApp = theApp;
		tm = new RPELTTableModel();
		table = new JTable(tm);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		sorter = new TableRowSorter<TableModel>(tm);
		table.setRowSorter(sorter);
		PopupListener plistener = new PopupListener();
		table.addMouseListener(plistener);
		// The font must be set before resizeColumns because getCellWidth measures names with the
		// table's current font.
		table.setFont(tableFont);
		// JTable has already built its column from the model, so the header and width can be
		// changed here.
		changeColumnNames();
		resizeColumns();
		ListSelectionModel lm = table.getSelectionModel();
		lm.addListSelectionListener(this);
		buildGui();
	}

	private static final int COL_NAME = 0;

	private void changeColumnNames() {
		changeColumnName(COL_NAME, "Sequence Diagram Name");
	}

	private void resizeColumns() {
		resizeColumn(COL_NAME, getCellWidth(COL_NAME), false);
	}

	private void resizeColumn(int icol, int iwid, boolean max) {
		TableColumn col = table.getColumnModel().getColumn(icol);
		if (max) {
			col.setMaxWidth(iwid);
		} else {
			col.setPreferredWidth(iwid);
		}
	}

	private void changeColumnName(int col_index, String col_name) {
		table.getColumnModel().getColumn(col_index).setHeaderValue(col_name);

	}

	private void refreshTableData() {
		tm = new RPELTTableModel();
		table.setModel(tm);
		sorter = new TableRowSorter<TableModel>(tm);
		table.setRowSorter(sorter);
		changeColumnNames();
		resizeColumns();
	}

	/**
	 * Returns the pixel width of the widest diagram name, so names measuring 80 and 120 pixels
	 * give 120, and an empty list gives 0. For any other column index the first loop pass returns
	 * 100.
	 */
	private int getCellWidth(int lbl) {
		int x = 0;
		int y = 0;

		Font f = table.getFont();
		FontMetrics fm = table.getFontMetrics(f);
		for (IRPSequenceDiagram er : lst) {
			switch (lbl) {
			case COL_NAME:
				if (showFullName) {
					y = SwingUtilities.computeStringWidth(fm, er.getName());
				} else {
					y = SwingUtilities.computeStringWidth(fm, er.getName());
				}
				if (y > x)
					x = y;
				break;
			default:
				return 100;
			}
		}
		return x;
	}

	private void buildGui() {
		JPanel p;
		JPanel i;
		setLayout(new BorderLayout());
		p = new JPanel();
		i = new JPanel();
		p.setLayout(new GridLayout());
		i.setLayout(new MigLayout());

		JScrollPane scr = new JScrollPane(table);
		table.setFillsViewportHeight(true);
		buildPopupMenu();
		p.add(scr);
		add(p, BorderLayout.CENTER);
		add(i, BorderLayout.SOUTH);
		JButton b = new JButton("Filter");
		b.setToolTipText("Apply a Regular Expression Filter");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				applyFilter();
			}
		});
		txt = new JTextField(1000);
		// Pressing Enter in the field filters in the same way as the button.
		txt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				applyFilter();
			}
		});
		i.add(b);
		i.add(txt);
	}

	/**
	 * An empty field removes the filter. regexFilter tests the column with find, so a pattern may
	 * match anywhere in a name: "Log" keeps "UserLogin". A pattern that does not compile only
	 * prints a message and leaves the previous filter in place.
	 */
	private void applyFilter() {
		String text = txt.getText();
		if (text.length() == 0) {
			sorter.setRowFilter(null);
		} else {
			try {
				sorter.setRowFilter(RowFilter.regexFilter(text));
			} catch (java.util.regex.PatternSyntaxException pse) {
				System.err.println("Bad regex pattern");
			}
		}
	}

	public void locateSelectedSequence() {
		IRPSequenceDiagram sd = getSelectedSequence();
		if (sd != null) {
			sd.highLightElement();
		}
	}

	public void setSelectedSequence(boolean closeAfterSelection) {
		IRPSequenceDiagram sd = getSelectedSequence();
		if (sd != null) {
			theApp.applySequence(sd, closeAfterSelection);
		}
	}

	/**
	 * The loop overwrites sd each time, so with several rows selected the lowest selected row in
	 * the view wins, and no selection gives null, which both callers ignore.
	 * convertRowIndexToModel is needed because sorting or filtering makes view row 0 differ from
	 * list index 0.
	 */
	private IRPSequenceDiagram getSelectedSequence() {
		IRPSequenceDiagram sd = null;
		int selection[] = table.getSelectedRows();
		for (int i = 0; i < selection.length; i++) {
			selection[i] = table.convertRowIndexToModel(selection[i]);
			sd = lst.get(selection[i]);
		}
		return sd;
	}

	class RPELTTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		public int getColumnCount() {
			return 1;
		}

		public int getRowCount() {
			return lst.size();
		}

		public Object getValueAt(int r, int c) {
			switch (c) {
			case COL_NAME:
				// A null entry shows as "--" instead of failing on getName.
				if (lst.get(r) == null)
					return "--";
				if (showFullName) {
					return lst.get(r).getName();
				} else {
					return lst.get(r).getName();
				}
			default:
				return "NULL";
			}
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
	}
}
