package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.IShareable;

/**
 * Stand-in for the client's own view of a shareable, with its file storage.
 */
public interface IShareableInternal extends IShareable {
	IFileStorage getFileStorage();
}
