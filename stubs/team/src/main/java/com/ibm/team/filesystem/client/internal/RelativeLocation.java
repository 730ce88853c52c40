package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.IRelativeLocation;

import java.util.Arrays;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * Stand-in for a path relative to a sandbox root, as its segments.
 */
public class RelativeLocation implements IRelativeLocation {
	private final String[] segments;

	public RelativeLocation(String[] segments) {
		this.segments = segments.clone();
	}

	public String[] segments() {
		return segments.clone();
	}

	public IPath toPath() {
		return Path.fromPortableString(toString());
	}

	public boolean equals(Object o) {
		return o instanceof RelativeLocation && Arrays.equals(((RelativeLocation) o).segments, segments);
	}

	public int hashCode() {
		return Arrays.hashCode(segments);
	}

	/** "/a/b". */
	public String toString() {
		return "/" + String.join("/", segments);
	}
}
