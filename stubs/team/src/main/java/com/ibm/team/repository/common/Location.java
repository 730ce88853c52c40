package com.ibm.team.repository.common;

import java.net.URI;

/**
 * Stand-in for the team server's item location: the URL of an item. A work item is at
 * "repositoryURI" + "workitems/" + its id.
 */
public final class Location {
	private final URI uri;

	private Location(URI uri) {
		this.uri = uri;
	}

	public static Location location(URI uri) {
		return new Location(uri);
	}

	public static Location itemLocation(IItemHandle item, String repositoryURI) {
		return new Location(URI.create(repositoryURI + "workitems/" + item.getItemId().getUuidValue()));
	}

	public URI toAbsoluteUri() {
		return uri;
	}
}
