package com.torlavex.rhapsody.core;

/**
 * Base of every wrapper: holds the handle of the native COM object that the wrapper's native
 * methods receive as their last argument.
 */
public class RPInterface {
	protected long m_COMInterface;

	/**
	 * The handle is stored as given; zero is not rejected here.
	 */
	public RPInterface(long p_COMInterface) {
		m_COMInterface = p_COMInterface;
	}
}
