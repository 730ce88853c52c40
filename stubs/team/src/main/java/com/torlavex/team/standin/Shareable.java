/*
 * Works out remote states, pending changes and paths from the in-memory sandbox and workspace
 * rather than from a repository and local metadata as the real client does, and every progress
 * monitor passed in is ignored.
 */
package com.torlavex.team.standin;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.scm.common.IVersionableHandle;

import java.io.File;
import java.util.Arrays;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Part of the stand-in for the team client: a place in a sandbox (a path below its root), with
 * what source control knows about it, worked out from the sandbox and the workspace when asked.
 */
public final class Shareable implements IShareableInternal, IFileStorage {
	final Sandbox sandbox;
	private final String[] path;

	Shareable(Sandbox sandbox, String[] path) {
		this.sandbox = sandbox;
		this.path = path.clone();
	}

	public String[] segments() {
		return path.clone();
	}

	String relative() {
		return String.join("/", path);
	}

	File file() {
		return new File(sandbox.dir, relative());
	}

	public Share share() {
		return sandbox.share(path);
	}

	public ILocalChange getChange(IProgressMonitor monitor) {
		return sandbox.change(this);
	}

	public ILocation getFullPath() {
		return new PathLocation(sandbox.root + "/" + relative());
	}

	public ILocation getLocalPath() {
		return getFullPath();
	}

	public Object getRemote(IProgressMonitor monitor) {
		return sandbox.remoteAt(path);
	}

	public ISandbox getSandbox() {
		return sandbox;
	}

	public IShare getShare(IProgressMonitor monitor) {
		return share();
	}

	public IVersionableHandle getVersionable(IProgressMonitor monitor) {
		Versionable remote = sandbox.remoteAt(path);
		if (remote != null)
			return remote;
		return file().isFile() ? sandbox.addition(relative()) : null;
	}

	public IFileStorage getFileStorage() {
		return this;
	}

	public void move(ISandbox to, IRelativeLocation newLocation, IProgressMonitor monitor) throws FileSystemException {
		Versionable v = sandbox.remoteAt(path);
		if (v == null || to != sandbox)
			throw new FileSystemException(relative() + " is not shared in " + to.getRoot());
		sandbox.moves.put(v.getItemId(), String.join("/", ((RelativeLocation) newLocation).segments()));
	}

	public boolean equals(Object o) {
		return o instanceof Shareable && ((Shareable) o).sandbox == sandbox && Arrays.equals(((Shareable) o).path, path);
	}

	public int hashCode() {
		return Arrays.hashCode(path);
	}

	public String toString() {
		return relative();
	}
}
