package com.torlavex.rhapsody.core;

/**
 * Java wrapper over a native collection. Items are numbered from 1 to getCount(), as on the
 * native side.
 */
public class RPCollection extends RPInterface implements IRPCollection {
	/**
	 * Every method passes this handle, m_COMInterface, to its native counterpart.
	 */
	public RPCollection(long p_IRPCollection) {
		super(p_IRPCollection);
	}

	public int getCount() {
		return getCountNative(m_COMInterface);
	}

	protected native int getCountNative(long p_IRPCollection);

	public Object getItem(int index) {
		// Items arrive as Object, so callers cast them, for example to IRPModelElement.
		return getItemNative(index, m_COMInterface);
	}

	protected native Object getItemNative(int index, long p_IRPCollection);

	public void setSize(int size) {
		setSizeNative(size, m_COMInterface);
	}

	protected native void setSizeNative(int size, long p_IRPCollection);

	public void setString(int index, String val) {
		setStringNative(index, val, m_COMInterface);
	}

	protected native void setStringNative(int index, String val, long p_IRPCollection);

	public void setModelElement(int index, IRPModelElement val) {
		// A null element goes to the native side as handle 0. Any other element must be an
		// RPModelElement, or the cast throws ClassCastException.
		setModelElementNative(index, (val == null ? 0 : ((RPModelElement)val).m_COMInterface), m_COMInterface);
	}

	protected native void setModelElementNative(int index, long val, long p_IRPCollection);

	public void addItem(IRPModelElement val) {
		// As in setModelElement, null becomes handle 0 and other elements must be RPModelElement.
		addItemNative((val == null ? 0 : ((RPModelElement)val).m_COMInterface), m_COMInterface);
	}

	protected native void addItemNative(long val, long p_IRPCollection);

	public void empty() {
		emptyNative(m_COMInterface);
	}

	protected native void emptyNative(long p_IRPCollection);

	/**
	 * Copies the items, in order, into a new Java list; later changes to either side are not
	 * reflected in the other.
	 */
	public java.util.List toList() {
		java.util.List list = new java.util.ArrayList();
		// The count is read once, so the copy takes exactly that many items, numbered 1 to count.
		int count = getCount();
		for (int i = 1; i <= count; i++)
			list.add(getItem(i));
		return list;
	}
}
