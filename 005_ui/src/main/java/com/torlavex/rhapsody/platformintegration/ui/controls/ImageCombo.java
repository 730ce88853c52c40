/*
 * Pairs a CCombo with a 16 by 16 label that shows the image of the selected item. add appends the
 * text and the image together, so the image list stays index-aligned with the combo's items. Both
 * select and a user's selection call showImage, which looks up the image by the current selection
 * index.
 */
package com.torlavex.rhapsody.platformintegration.ui.controls;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A combo box whose items carry an image; the image of the selected item is shown beside it.
 */
public class ImageCombo extends Composite {
	private final Label imageLabel;
	private final CCombo combo;
	/**
	 * Parallel to the combo's items: entry i is the image of item i. Only add keeps the two in
	 * step.
	 */
	private final List<Image> images = new ArrayList<Image>();

	public ImageCombo(Composite parent, int style) {
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		imageLabel = new Label(this, SWT.NONE);
		imageLabel.setLayoutData(new GridData(16, 16));
		// Only the border, flat and read-only bits of the caller's style reach the combo; the
		// outer composite always gets SWT.NONE.
		combo = new CCombo(this, style & (SWT.BORDER | SWT.FLAT | SWT.READ_ONLY));
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Covers selections made by the user; select() calls showImage itself, because a
		// programmatic select in SWT sends no selection event.
		combo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showImage();
			}
		});
	}

	public void add(String text, Image image) {
		combo.add(text);
		images.add(image);
	}

	public void select(int index) {
		combo.select(index);
		showImage();
	}

	public int getSelectionIndex() {
		return combo.getSelectionIndex();
	}

	public int getItemCount() {
		return combo.getItemCount();
	}

	public void setEditable(boolean editable) {
		combo.setEditable(editable);
	}

	public void addSelectionListener(SelectionListener listener) {
		combo.addSelectionListener(listener);
	}

	private void showImage() {
		int index = combo.getSelectionIndex();
		// A selection index of -1, meaning nothing is selected, clears the image.
		imageLabel.setImage(index >= 0 ? images.get(index) : null);
	}
}
