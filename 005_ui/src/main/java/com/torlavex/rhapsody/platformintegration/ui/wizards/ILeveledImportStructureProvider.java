package com.torlavex.rhapsody.platformintegration.ui.wizards;

import java.io.InputStream;
import java.util.List;

import org.eclipse.ui.wizards.datatransfer.IImportStructureProvider;

/**
 * IImportStructureProvider which exposes it's structure through getRoot(),
 * getChildren(Object) and can generate contents using getContents(Object) and
 * getFullPath(Object). These exposed methods allow this structure to be
 * traversed like a tree but with indeterminately deep structures. Full path
 * access allows all elements to preserve their relative placement
 * 
 */
interface ILeveledImportStructureProvider extends IImportStructureProvider{
	public List<Object> getChildren(Object element);
	
	public InputStream getContents(Object element);

	/**
	 * Full paths keep each element's relative placement when its contents are written out.
	 */
	public String getFullPath(Object element);
	
	public String getLabel(Object element);
	public boolean isFolder(Object element);
	public Object getRoot();

	/**
	 * The strip count is the number of leading path segments dropped from full paths on import;
	 * read back through getStrip.
	 */
	public void setStrip(int strip);	
    public int getStrip();
}
