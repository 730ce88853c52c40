/*
 * Stand-in for the C/C++ model of the C/C++ development tools (CDT), which is not available here:
 * only the members the files management plug-in calls.
 */
package org.eclipse.cdt.core.model;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

/**
 * A failure of the C/C++ model.
 */
public class CModelException extends CoreException {
	private static final long serialVersionUID = 1L;

	public CModelException(IStatus status) {
		super(status);
	}
}
