/*
 * Wraps a table layout held by native code behind the IRPTableLayout interface: each public method
 * passes its arguments, plus the handle in the inherited m_COMInterface field, to a matching
 * protected native method and returns that method's result unchanged. Columns are addressed by an
 * int index and carry a name, type, property, context, default width and a group of implementation
 * settings, each read and written through its own getter and setter pair. Object arguments are
 * turned into the handles of their concrete classes, with null sent as 0L, and object results come
 * back from the native methods already wrapped. Nothing is cached on the Java side, so each value
 * read reflects the native object at the time of the call.
 */
package com.torlavex.rhapsody.core;

/**
 * Adds no fields of its own; an instance is only a view that reaches its data through
 * m_COMInterface.
 */
public class RPTableLayout extends RPUnit implements IRPTableLayout 
{
	
	/** @exclude */
	public RPTableLayout(long COMInterface)
	{
		// The handle is not checked here; a zero or stale value is handed to the superclass as is.
		super(COMInterface);
	}
	
	/**
	 * The three strings go to native code as given, null included, with no Java-side checks;
	 * addColumnEx does the same with an added context and an int result.
	 */
	public void addColumn(java.lang.String name, java.lang.String type, java.lang.String property)
	{
		AddColumnNative(name, type, property, m_COMInterface);
	}

	/** @exclude */
	protected native void AddColumnNative(java.lang.String name, java.lang.String type, java.lang.String property, long COMInterface);


	/**
	 * The int result comes straight from the native call, and this method attaches no meaning to
	 * it.
	 */
	public int addColumnEx(java.lang.String name, java.lang.String type, java.lang.String property, java.lang.String context)
	{
		return AddColumnExNative(name, type, property, context, m_COMInterface);
	}

	/** @exclude */
	protected native int AddColumnExNative(java.lang.String name, java.lang.String type, java.lang.String property, java.lang.String context, long COMInterface);


	/**
	 * The setting is an int rather than a boolean, matching setCollapseFirstColumn, and is
	 * returned exactly as native code gives it, so compare it with the values that were stored
	 * rather than reading it as true or false.
	 */
	public int getCollapseFirstColumn()
	{
		return GetCollapseFirstColumnNative(m_COMInterface);
	}

	/** @exclude */
	protected native int GetCollapseFirstColumnNative(long COMInterface);


	/**
	 * columnIndex is not range-checked in Java, and the same index names the same column in every
	 * per-column getter and setter in this class, so a value read here pairs with setColumnContext
	 * at that index.
	 */
	public java.lang.String getColumnContext(int columnIndex)
	{
		return GetColumnContextNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetColumnContextNative(int columnIndex, long COMInterface);


	/**
	 * Returned as a plain int from native code; the unit is not set or converted here.
	 */
	public int getColumnDefaultWidth(int columnIndex)
	{
		return GetColumnDefaultWidthNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native int GetColumnDefaultWidthNative(int columnIndex, long COMInterface);


	/**
	 * Int flag paired with setColumnImplementationAllowNew, passed through without conversion to
	 * boolean.
	 */
	public int getColumnImplementationAllowNew(int columnIndex)
	{
		return GetColumnImplementationAllowNewNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native int GetColumnImplementationAllowNewNative(int columnIndex, long COMInterface);


	/**
	 * Int flag paired with setColumnImplementationAllowSelect, passed through unchanged like
	 * AllowNew.
	 */
	public int getColumnImplementationAllowSelect(int columnIndex)
	{
		return GetColumnImplementationAllowSelectNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native int GetColumnImplementationAllowSelectNative(int columnIndex, long COMInterface);


	/**
	 * The implementation getters from here through getColumnImplementationSetterCode share one
	 * shape: a column index goes in and a String comes back straight from native code.
	 */
	public java.lang.String getColumnImplementationCellType(int columnIndex)
	{
		return GetColumnImplementationCellTypeNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetColumnImplementationCellTypeNative(int columnIndex, long COMInterface);


	/**
	 * Pairs with setColumnImplementationDisplayProperty at the same index.
	 */
	public java.lang.String getColumnImplementationDisplayProperty(int columnIndex)
	{
		return GetColumnImplementationDisplayPropertyNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetColumnImplementationDisplayPropertyNative(int columnIndex, long COMInterface);


	/**
	 * The string is returned as the native side holds it; nothing here parses or validates it.
	 */
	public java.lang.String getColumnImplementationGetterCode(int columnIndex)
	{
		return GetColumnImplementationGetterCodeNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetColumnImplementationGetterCodeNative(int columnIndex, long COMInterface);


	/**
	 * Read per column, like the other implementation strings; no import list is merged across
	 * columns here.
	 */
	public java.lang.String getColumnImplementationImports(int columnIndex)
	{
		return GetColumnImplementationImportsNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetColumnImplementationImportsNative(int columnIndex, long COMInterface);


	/**
	 * Pairs with setColumnImplementationPickerCode at the same index.
	 */
	public java.lang.String getColumnImplementationPickerCode(int columnIndex)
	{
		return GetColumnImplementationPickerCodeNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetColumnImplementationPickerCodeNative(int columnIndex, long COMInterface);


	/**
	 * Last of the implementation getters; it pairs with setColumnImplementationSetterCode.
	 */
	public java.lang.String getColumnImplementationSetterCode(int columnIndex)
	{
		return GetColumnImplementationSetterCodeNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetColumnImplementationSetterCodeNative(int columnIndex, long COMInterface);


	/**
	 * Together with getColumnType and getColumnProperty, this reads back the three values
	 * addColumn takes, all by the same index.
	 */
	public java.lang.String getColumnName(int columnIndex)
	{
		return GetColumnNameNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetColumnNameNative(int columnIndex, long COMInterface);


	public java.lang.String getColumnProperty(int columnIndex)
	{
		return GetColumnPropertyNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetColumnPropertyNative(int columnIndex, long COMInterface);


	public java.lang.String getColumnType(int columnIndex)
	{
		return GetColumnTypeNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native java.lang.String GetColumnTypeNative(int columnIndex, long COMInterface);


	/**
	 * Each call asks native code again for the collection; nothing is kept between calls, so a
	 * column added or removed in between shows up in the next result.
	 */
	public IRPCollection getColumns()
	{
		return GetColumnsNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPCollection GetColumnsNative(long COMInterface);


	public IRPCollection getElementTypes()
	{
		return GetElementTypesNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPCollection GetElementTypesNative(long COMInterface);


	/**
	 * The From and To sides are kept apart: each has its own element type list, query and int
	 * chooser, read and written independently.
	 */
	public IRPCollection getFromElementTypes()
	{
		return GetFromElementTypesNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPCollection GetFromElementTypesNative(long COMInterface);


	/**
	 * The query is itself typed as an IRPTableLayout, returned as native code wraps it.
	 */
	public IRPTableLayout getFromElementTypesQueryToUse()
	{
		return GetFromElementTypesQueryToUseNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPTableLayout GetFromElementTypesQueryToUseNative(long COMInterface);


	/**
	 * Int chooser kept beside the From list and query getters; its encoding belongs to native code
	 * and is passed through untouched.
	 */
	public int getFromElementTypesUseQueryOrElementsList()
	{
		return GetFromElementTypesUseQueryOrElementsListNative(m_COMInterface);
	}

	/** @exclude */
	protected native int GetFromElementTypesUseQueryOrElementsListNative(long COMInterface);


	/**
	 * Int value read straight from native code, with no conversion to boolean.
	 */
	public int getRelationTable()
	{
		return GetRelationTableNative(m_COMInterface);
	}

	/** @exclude */
	protected native int GetRelationTableNative(long COMInterface);


	/**
	 * A null parent is sent as handle 0L; a non-null one must be an RPModelElement instance, or
	 * the cast throws ClassCastException before native code is reached.
	 */
	public IRPCollection getResultList(IRPModelElement parent)
	{
		return GetResultListNative(parent == null ? 0L : ((RPModelElement)parent).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native IRPCollection GetResultListNative(long parent, long COMInterface);


	public IRPCollection getToElementTypes()
	{
		return GetToElementTypesNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPCollection GetToElementTypesNative(long COMInterface);


	/**
	 * Mirrors getFromElementTypesQueryToUse for the To side.
	 */
	public IRPTableLayout getToElementTypesQueryToUse()
	{
		return GetToElementTypesQueryToUseNative(m_COMInterface);
	}

	/** @exclude */
	protected native IRPTableLayout GetToElementTypesQueryToUseNative(long COMInterface);


	public int getToElementTypesUseQueryOrElementsList()
	{
		return GetToElementTypesUseQueryOrElementsListNative(m_COMInterface);
	}

	/** @exclude */
	protected native int GetToElementTypesUseQueryOrElementsListNative(long COMInterface);


	/**
	 * Nothing in Java bounds columnIndex, so read getColumnCount first if the index may be stale.
	 */
	public void removeColumn(int columnIndex)
	{
		RemoveColumnNative(columnIndex, m_COMInterface);
	}

	/** @exclude */
	protected native void RemoveColumnNative(int columnIndex, long COMInterface);


	/**
	 * Any int is passed through; there is no Java-side mapping to a boolean.
	 */
	public void setCollapseFirstColumn(int val)
	{
		SetCollapseFirstColumnNative(val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetCollapseFirstColumnNative(int val, long COMInterface);


	/**
	 * Setters from here on write one column's value by index; none checks the index or the value
	 * before the native call.
	 */
	public void setColumnContext(int columnIndex, java.lang.String context)
	{
		SetColumnContextNative(columnIndex, context, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnContextNative(int columnIndex, java.lang.String context, long COMInterface);


	/**
	 * The width is sent as a plain int; negative or zero values are not filtered here.
	 */
	public void setColumnDefaultWidth(int columnIndex, int val)
	{
		SetColumnDefaultWidthNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnDefaultWidthNative(int columnIndex, int val, long COMInterface);


	public void setColumnImplementationAllowNew(int columnIndex, int val)
	{
		SetColumnImplementationAllowNewNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnImplementationAllowNewNative(int columnIndex, int val, long COMInterface);


	public void setColumnImplementationAllowSelect(int columnIndex, int val)
	{
		SetColumnImplementationAllowSelectNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnImplementationAllowSelectNative(int columnIndex, int val, long COMInterface);


	/**
	 * The cell type string goes through as given, null included.
	 */
	public void setColumnImplementationCellType(int columnIndex, java.lang.String val)
	{
		SetColumnImplementationCellTypeNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnImplementationCellTypeNative(int columnIndex, java.lang.String val, long COMInterface);


	public void setColumnImplementationDisplayProperty(int columnIndex, java.lang.String val)
	{
		SetColumnImplementationDisplayPropertyNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnImplementationDisplayPropertyNative(int columnIndex, java.lang.String val, long COMInterface);


	public void setColumnImplementationGetterCode(int columnIndex, java.lang.String val)
	{
		SetColumnImplementationGetterCodeNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnImplementationGetterCodeNative(int columnIndex, java.lang.String val, long COMInterface);


	public void setColumnImplementationImports(int columnIndex, java.lang.String val)
	{
		SetColumnImplementationImportsNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnImplementationImportsNative(int columnIndex, java.lang.String val, long COMInterface);


	public void setColumnImplementationPickerCode(int columnIndex, java.lang.String val)
	{
		SetColumnImplementationPickerCodeNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnImplementationPickerCodeNative(int columnIndex, java.lang.String val, long COMInterface);


	public void setColumnImplementationSetterCode(int columnIndex, java.lang.String val)
	{
		SetColumnImplementationSetterCodeNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnImplementationSetterCodeNative(int columnIndex, java.lang.String val, long COMInterface);


	/**
	 * Renames the column at that index; the index, not the name, stays the column's key for all
	 * other calls here.
	 */
	public void setColumnName(int columnIndex, java.lang.String val)
	{
		SetColumnNameNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnNameNative(int columnIndex, java.lang.String val, long COMInterface);


	public void setColumnProperty(int columnIndex, java.lang.String val)
	{
		SetColumnPropertyNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnPropertyNative(int columnIndex, java.lang.String val, long COMInterface);


	public void setColumnType(int columnIndex, java.lang.String val)
	{
		SetColumnTypeNative(columnIndex, val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetColumnTypeNative(int columnIndex, java.lang.String val, long COMInterface);


	/**
	 * A null collection is sent as handle 0L, so setElementTypes(null) passes 0L to native code; a
	 * non-null argument must be an RPCollection instance, or the cast throws ClassCastException.
	 */
	public void setElementTypes(IRPCollection vVal)
	{
		SetElementTypesNative(vVal == null ? 0L : ((RPCollection)vVal).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void SetElementTypesNative(long vVal, long COMInterface);


	public void setFromElementTypes(IRPCollection vVal)
	{
		SetFromElementTypesNative(vVal == null ? 0L : ((RPCollection)vVal).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void SetFromElementTypesNative(long vVal, long COMInterface);


	/**
	 * Same null-to-0L rule, but the argument is cast to RPTableLayout, so a query is given as
	 * another table layout.
	 */
	public void setFromElementTypesQueryToUse(IRPTableLayout vVal)
	{
		SetFromElementTypesQueryToUseNative(vVal == null ? 0L : ((RPTableLayout)vVal).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void SetFromElementTypesQueryToUseNative(long vVal, long COMInterface);


	/**
	 * The int is passed unchanged; no Java-side check ties it to the list or query settings.
	 */
	public void setFromElementTypesUseQueryOrElementsList(int val)
	{
		SetFromElementTypesUseQueryOrElementsListNative(val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetFromElementTypesUseQueryOrElementsListNative(int val, long COMInterface);


	public void setRelationTable(int val)
	{
		SetRelationTableNative(val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetRelationTableNative(int val, long COMInterface);


	/**
	 * Mirrors setFromElementTypes for the To side, with the same null and cast rules.
	 */
	public void setToElementTypes(IRPCollection vVal)
	{
		SetToElementTypesNative(vVal == null ? 0L : ((RPCollection)vVal).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void SetToElementTypesNative(long vVal, long COMInterface);


	/**
	 * Mirrors setFromElementTypesQueryToUse for the To side.
	 */
	public void setToElementTypesQueryToUse(IRPTableLayout vVal)
	{
		SetToElementTypesQueryToUseNative(vVal == null ? 0L : ((RPTableLayout)vVal).m_COMInterface, m_COMInterface);
	}

	/** @exclude */
	protected native void SetToElementTypesQueryToUseNative(long vVal, long COMInterface);


	public void setToElementTypesUseQueryOrElementsList(int val)
	{
		SetToElementTypesUseQueryOrElementsListNative(val, m_COMInterface);
	}

	/** @exclude */
	protected native void SetToElementTypesUseQueryOrElementsListNative(int val, long COMInterface);


	/**
	 * Its native method starts with a lower-case g, unlike most natives here; default JNI lookup
	 * binds by exact package, class and method name, so renaming either side breaks the link with
	 * UnsatisfiedLinkError.
	 */
	public int getColumnCount() {
		return getColumnCountNative(m_COMInterface);
	}

	/** @exclude */
	protected native int getColumnCountNative(long COMInterface);



	
}
