package com.ibm.team.scm.common.links;

import com.ibm.team.links.common.ILink;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.providers.ProviderFactory;
import com.torlavex.team.standin.ChangeSet;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the team client's helpers for the links of a change set (to work items).
 */
public final class ChangeSetLinks {
	private ChangeSetLinks() {
	}

	public static List<ILink> findLinks(ProviderFactory factory, IChangeSetHandle changeSet, IProgressMonitor monitor) {
		ChangeSet cs = (ChangeSet) ((TeamRepository) factory.getRepository()).find(changeSet.getItemId());
		return cs == null ? new ArrayList<ILink>() : new ArrayList<ILink>(cs.links);
	}

	/** The extra information stored with a link: where its target lives. */
	public static String serializeExtraInfo(String repositoryURI, UUID repositoryId) {
		return repositoryURI + "|" + repositoryId.getUuidValue();
	}
}
