package com.ibm.team.filesystem.client.internal;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;

import java.io.File;

/**
 * Stand-in for an absolute local path ('/'-separated, without a trailing separator).
 */
public class PathLocation implements ILocation {
	private final String path;

	public PathLocation(String path) {
		String p = path.replace('\\', '/');
		while (p.length() > 1 && p.endsWith("/"))
			p = p.substring(0, p.length() - 1);
		this.path = p;
	}

	public IRelativeLocation getLocationRelativeTo(ILocation base) {
		String b = base.toString();
		if (path.equals(b))
			return new RelativeLocation(new String[0]);
		if (!path.startsWith(b.endsWith("/") ? b : b + "/"))
			throw new IllegalArgumentException(path + " is not below " + b);
		return new RelativeLocation(path.substring(b.length()).replaceFirst("^/+", "").split("/"));
	}

	public boolean isPrefixOf(ILocation other, boolean caseSensitive) {
		String o = other.toString();
		String p = path.endsWith("/") ? path : path + "/";
		if (!caseSensitive) {
			o = o.toLowerCase();
			p = p.toLowerCase();
		}
		return o.equals(p.substring(0, p.length() - 1)) || o.startsWith(p);
	}

	public String toOSString() {
		return path.replace('/', File.separatorChar);
	}

	public String getName() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public boolean equals(Object o) {
		return o instanceof PathLocation && ((PathLocation) o).path.equals(path);
	}

	public int hashCode() {
		return path.hashCode();
	}

	public String toString() {
		return path;
	}
}
