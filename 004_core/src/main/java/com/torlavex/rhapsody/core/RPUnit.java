package com.torlavex.rhapsody.core;

/**
 * Java wrapper over a native save unit: a model element that can be stored in a file of its own.
 */
public class RPUnit extends RPModelElement implements IRPUnit {
	public RPUnit(long p_IRPUnit) {
		super(p_IRPUnit);
	}

	/**
	 * Each getter passes this wrapper's handle as the native method's last argument.
	 */
	public String getCurrentDirectory() {
		return getCurrentDirectoryNative(m_COMInterface);
	}

	protected native String getCurrentDirectoryNative(long p_IRPUnit);

	public String getFilename() {
		return getFilenameNative(m_COMInterface);
	}

	protected native String getFilenameNative(long p_IRPUnit);

	/**
	 * Returns the native int flag as it comes, not converted to a boolean.
	 */
	public int isSeparateSaveUnit() {
		return isSeparateSaveUnitNative(m_COMInterface);
	}

	protected native int isSeparateSaveUnitNative(long p_IRPUnit);

	public String getLanguage() {
		return getLanguageNative(m_COMInterface);
	}

	protected native String getLanguageNative(long p_IRPUnit);

	/**
	 * applyToChildren is passed through unchanged as an int flag.
	 */
	public void setLanguage(String language, int applyToChildren) {
		setLanguageNative(language, applyToChildren, m_COMInterface);
	}

	protected native void setLanguageNative(String language, int applyToChildren, long p_IRPUnit);
}
