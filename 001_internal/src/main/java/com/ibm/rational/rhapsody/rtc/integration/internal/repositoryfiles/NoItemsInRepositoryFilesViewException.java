package com.ibm.rational.rhapsody.rtc.integration.internal.repositoryfiles;

import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Messages;

/**
 * When the repository files view is first launched, it takes
 *     time for the view to get loaded.
 *     In the repository files view tree, we first see a single
 *     element, "Pending..." This exception gets thrown when
 *     we see these items after a given timeout period for the
 *     future loading of the tree.
 */
public class NoItemsInRepositoryFilesViewException extends Exception {

	/**
	 * The message always comes from Messages, whatever the state of the exception.
	 */
	private static final long serialVersionUID = -4651669273921963425L;
	
	@Override
	public String getMessage(){
		return Messages.LocateInRepositoryFiles_NoItemsInViewError;
	}
	
}
