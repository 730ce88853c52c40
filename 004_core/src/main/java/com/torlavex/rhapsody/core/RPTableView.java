/*
 * Wraps a table view held by native code behind IRPTableView, forwarding each call with the handle
 * in m_COMInterface to a protected native method and returning its result as is. A view is tied to
 * a table layout through getItsTableLayout and setItsTableLayout and to a scope collection, and
 * its cells are read by row and column index, with getRowCount and getColumnCount giving the
 * bounds a caller should keep to, since nothing here checks them. Nothing is cached, so counts and
 * cells reflect the native state at each call.
 */
package com.torlavex.rhapsody.core;

public class RPTableView extends RPUnit implements IRPTableView 
{
	
	/** @exclude */
	public RPTableView(long COMInterface)
	{
		super(COMInterface);
	}
	
	/**
	 * Returns the cell's elements as a collection, while getCellString gives its text; both take
	 * the same row and column pair.
	 */
	public IRPCollection getCellElements(int row, int column)
	{
		return GetCellElementsNative(row, column, m_COMInterface);
	}

	/** @exclude */
	protected native IRPCollection GetCellElementsNative(int row, int column, long COMInterface);


	public java.lang.String getCellString(int row, int column)
	{
		return GetCellStringNative(row, column, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetCellStringNative(int row, int column, long COMInterface);


	public int getColumnCount()
	{
		return GetColumnCountNative(m_COMInterface);
	}

	/** @exclude */
	protected native int GetColumnCountNative(long COMInterface);


	/**
	 * The type string goes to native code unchanged; getHTMLContent is a separate native entry
	 * point, not a call to this method with a fixed type.
	 */
	public java.lang.String getContent(java.lang.String type)
	{
		return GetContentNative(type, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetContentNative(java.lang.String type, long COMInterface);


	public java.lang.String getHTMLContent()
	{
		return GetHTMLContentNative(m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetHTMLContentNative(long COMInterface);


	/**
	 * All three strings are passed through as given; nothing here checks or defaults them.
	 */
	public IRPCollection getImageCollection(java.lang.String imageType, java.lang.String printType, java.lang.String viewType)
	{
		return GetImageCollectionNative(imageType, printType, viewType, m_COMInterface);
	}

	/** @exclude */
	protected native IRPCollection GetImageCollectionNative(java.lang.String imageType, java.lang.String printType, java.lang.String viewType, long COMInterface);


	public IRPTableLayout getItsTableLayout()
	{
		return GetItsTableLayoutNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPTableLayout GetItsTableLayoutNative(long COMInterface);


	public int getRowCount()
	{
		return GetRowCountNative(m_COMInterface);
	}

	/** @exclude */
	protected native int GetRowCountNative(long COMInterface);


	public IRPCollection getScope()
	{
		return GetScopeNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPCollection GetScopeNative(long COMInterface);


	/**
	 * A null layout is sent as handle 0L; a non-null one must be an RPTableLayout instance, or the
	 * cast throws ClassCastException before native code is reached.
	 */
	public void setItsTableLayout(IRPTableLayout RHS)
	{
		SetItsTableLayoutNative(RHS == null ? 0L : ((RPTableLayout)RHS).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void SetItsTableLayoutNative(long RHS, long COMInterface);


	/**
	 * Same null-to-0L rule as setItsTableLayout, with the argument cast to RPCollection.
	 */
	public void setScope(IRPCollection RHS)
	{
		SetScopeNative(RHS == null ? 0L : ((RPCollection)RHS).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void SetScopeNative(long RHS, long COMInterface);


	/**
	 * Int flag paired with setIncludeDescendants; both native names start lower-case, and the
	 * native library must export matching names.
	 */
	public int getIncludeDescendants() {
		return getIncludeDescendantsNative(m_COMInterface);
	}

	/** @exclude */
	protected native int getIncludeDescendantsNative(long COMInterface);



	/**
	 * Returns nothing, so this method itself reports no outcome to the caller.
	 */
	public void open() {
		openNative(m_COMInterface);
	}

	/** @exclude */
	protected native void openNative(long COMInterface);



	public void setIncludeDescendants(int descendants) {
		setIncludeDescendantsNative(descendants, m_COMInterface);
	}

	/** @exclude */
	protected native void setIncludeDescendantsNative(int descendants, long COMInterface);



}
