/*
 * Static helpers that map local model files to team repository items and back. Most paths start
 * from a file name. getLocalData finds the registered sandbox and the shareable for that name.
 * getRTCFileData, getRepository, getProjectAreaFromFileInfo and getFlowTargetFromFile then resolve
 * workspace, component, versionable, stream, repository or project area from the sandbox's loaded
 * configurations. Lock, unlock and deliver follow flow targets from a workspace to a stream
 * through getStream; other helpers find or create change sets, call server REST endpoints, and
 * send log entries through the Eclipse status manager on the display thread. Several static caches
 * are shared by all callers for the life of the class, and setRpyApplication must run before log
 * is used.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.utils;

import com.ibm.rational.rhapsody.rtc.integration.internal.OnlineDataManager;
import com.ibm.rational.rhapsody.rtc.integration.internal.RhpCMListener;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.CMStatus;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.ServerData;
import com.ibm.rational.rhapsody.rtc.integration.internal.performance.TimeDiffLogger;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocalChange;
import com.ibm.team.filesystem.client.ILocalChangeManager;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.IShare;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.ISharingManager;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.filesystem.client.internal.copyfileareas.AbstractLock;
import com.ibm.team.filesystem.client.internal.copyfileareas.CFALockUtil;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileArea;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICopyFileAreaManager;
import com.ibm.team.filesystem.client.internal.rest.util.LoginUtil;
import com.ibm.team.filesystem.client.internal.utils.LoadedConfigurationDescriptor;
import com.ibm.team.filesystem.client.operations.DeliverDilemmaHandler;
import com.ibm.team.filesystem.client.operations.IDeliverOperation;
import com.ibm.team.filesystem.client.operations.ILockOperation;
import com.ibm.team.filesystem.client.operations.IUnlockOperation;
import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.filesystem.rcp.core.internal.FileSystemResourcesPlugin;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.ComponentSyncUtil;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IComponentSyncModel;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.IWorkspaceSyncContext;
import com.ibm.team.filesystem.rcp.core.internal.changes.model.SyncCache;
import com.ibm.team.filesystem.rcp.core.internal.changes.util.ComponentSyncModel;
import com.ibm.team.links.common.IItemReference;
import com.ibm.team.links.common.ILink;
import com.ibm.team.links.common.IReference;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.ITeamArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.ITeamRepositoryService;
import com.ibm.team.repository.client.TeamPlatform;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IAuditable;
import com.ibm.team.repository.common.IAuditableHandle;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.Location;
import com.ibm.team.repository.common.NotLoggedInException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.transport.TeamServiceException;
import com.ibm.team.repository.transport.client.ITeamRawRestServiceClient;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChange;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IComponentHierarchyResult;
import com.ibm.team.scm.common.IContextHandle;
import com.ibm.team.scm.common.IFlowNodeHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.team.scm.common.internal.FlowEntry;
import com.ibm.team.scm.common.internal.dto.CreateLinksResult;
import com.ibm.team.scm.common.links.ChangeSetLinks;
import com.ibm.team.scm.common.providers.ProviderFactory;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.rcp.core.ClientModel;
import com.ibm.team.workitem.rcp.core.activation.IWorkItemActivationManager;
import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.core.IRPCollection;
import com.torlavex.rhapsody.core.IRPUnit;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * All members are static, so every cache and flag below is shared by every caller in the process.
 */
public class Utils {
	/**
	 * This field and the two that follow form a one-entry cache for
	 * getConfigFromWorkspaceAndComponent. They hold the last workspace and component looked up and
	 * the configuration returned for them, and all three are replaced together on each miss.
	 */
	private static IComponentHandle lastComponentItemComponentHandle;

	private static IConfiguration lastComponentItemConfiguration;

	private static IWorkspaceHandle lastComponentItemWorkspace;

	/**
	 * Maps a versionable's item ID to the path built for it by calculateVersionableRelativePath.
	 * It is created on first use by getItemNamesByUUID, and no method of this class removes its
	 * entries.
	 */
	private static Map<UUID, String> itemNamesByUUID;

	/**
	 * Caches the isMutableGC answer for each global configuration URI. isMutableGC creates it
	 * lazily on first call.
	 */
	private static Map<String, Boolean> mutableGCMap;

	/**
	 * Lazily creates the path cache so every reader and writer goes through one non-null map.
	 */
	private static Map<UUID, String> getItemNamesByUUID() {
		if (itemNamesByUUID == null) {
			itemNamesByUUID = new HashMap<UUID, String>();
		}
		return itemNamesByUUID;
	}

	/**
	 * Query parameter name under which isConfigurationContributesToGC sends the global
	 * configuration URI a second time, next to the gcUri parameter.
	 */
	private static final String OSLC_CONFIG_CONTEXT = "oslc_config.context"; //$NON-NLS-1$

	/**
	 * Host application used by log to write to its output window. log dereferences it without a
	 * check, so setRpyApplication must run first.
	 */
	private static IRPApplication rpyApplication = null;
	/**
	 * Tri-state verbose flag: -1 means not yet decided, 1 means on and 0 means off. The verbose
	 * log methods resolve -1 from a system property on first use, and enableVerboseLogging
	 * overrides the flag at any time.
	 */
	static int shouldLogVerbose = -1;

	public static void setRpyApplication(IRPApplication rpyApplication) {
		Utils.rpyApplication = rpyApplication;
	}

	/**
	 * Every message goes to the same named output tab and is prefixed with a newline, so
	 * consecutive entries start on fresh lines.
	 */
	public static void log(String message) {
		rpyApplication.writeToOutputWindow("RTC integration plugin", //$NON-NLS-1$
				"\n" + message); //$NON-NLS-1$
	}

	/**
	 * Starts the team platform, gets the repository object for the URL, registers a login handler
	 * that carries the given credentials, and logs in. Each step is traced with log, but the
	 * password is never written. Any exception, including a failed login, is wrapped in
	 * RhpRTCException.
	 */
	public static ITeamRepository connectTeamRepository(String repositoryURL,
			String userName, String password) throws RhpRTCException {
		try {
			// The team platform must be started before the repository service is used; a second
			// call here happens on every connect.
			TeamPlatform.startup();
			log("repositoryURL: " + repositoryURL); //$NON-NLS-1$

			ITeamRepository teamRepository = TeamPlatform
					.getTeamRepositoryService().getTeamRepository(repositoryURL);
			log("after getTeamRepository user name = " + userName); //$NON-NLS-1$

			LoginUtil.LoginHandler loginHandler = new LoginUtil.LoginHandler(
					userName, password);
			log("after new LoginHandler"); //$NON-NLS-1$
			// The handler must be registered before login so the repository can ask it for the
			// user name and password during login(null).
			teamRepository.registerLoginHandler(loginHandler);
			log("after registerLoginHandler"); //$NON-NLS-1$
			teamRepository.login(null);
			log("after login"); //$NON-NLS-1$
			return teamRepository;
		} catch (Exception e) {
			throw new RhpRTCException("Failed to connect to repository", e); //$NON-NLS-1$
		}
	}
	/**
	 * Returns the full item for a handle, or null when the handle is null or the item is not an
	 * instance of cls. Unless a refresh is forced, the state already attached to the handle is
	 * reused. The server is asked only when that state is absent or a refresh is requested.
	 */
	private static <T extends IItem> T getCompleteItem(ITeamRepository teamRepos, IItemHandle handle,
			Class<T> cls,boolean bForceRefresh) throws TeamRepositoryException {
		if (handle == null)
			return null;
		T ans = null;
		IItem item = null;
		// getFullState may return null, which falls through to the server fetch below.
		if (!bForceRefresh)
			item = handle.getFullState();
		if (item == null) {
			item = teamRepos.itemManager().fetchCompleteItem(handle,
					0, null);
		}
		// A fetched item of another type gives null instead of a ClassCastException.
		if (cls.isInstance(item)) {
			ans = cls.cast(item);
		}
		return ans;
	}
	/**
	 * Always fetches from the server, ignoring any state already held by the handle.
	 */
	public static <T extends IItem> T getCompleteItemFromServer(ITeamRepository teamRepos, IItemHandle handle,
			Class<T> cls) throws TeamRepositoryException {
		return getCompleteItem(teamRepos,handle,cls,true);
	}
	/**
	 * Prefers the state already attached to the handle and fetches only when there is none.
	 */
	public static <T extends IItem> T getCompleteItemTryCache(ITeamRepository teamRepos, IItemHandle handle,
			Class<T> cls) throws TeamRepositoryException {
		return getCompleteItem(teamRepos,handle,cls,false);
	}
	/**
	 * Returns the workspace's configuration for a component, reusing the last result when the same
	 * workspace and component are asked for again. The cache compares item IDs rather than handle
	 * objects, so a new handle for the same item still hits.
	 */
	public static IConfiguration getConfigFromWorkspaceAndComponent(
			IWorkspaceHandle workspace, IComponentHandle componentHandle)
			throws TeamRepositoryException {
		IConfiguration cfg = null;
		if ((lastComponentItemWorkspace != null)
				&& (lastComponentItemComponentHandle != null)
				&& workspace.getItemId().equals(lastComponentItemWorkspace.getItemId())
				&& componentHandle.getItemId().equals(lastComponentItemComponentHandle.getItemId())) {
			cfg = lastComponentItemConfiguration;
		} else {
			// The repository is taken from the workspace handle's origin, so the handle must come
			// from a repository.
			IWorkspaceManager wsmgr = SCMPlatform.getWorkspaceManager((ITeamRepository) workspace.getOrigin());
			IWorkspaceConnection wsc = wsmgr.getWorkspaceConnection(workspace, null);
			cfg = wsc.configuration(componentHandle);
			lastComponentItemConfiguration = cfg;
			lastComponentItemWorkspace = workspace;
			lastComponentItemComponentHandle = componentHandle;
		}
		return cfg;
	}

	/**
	 * Resolves a sandbox-style relative path to a versionable handle inside a component, starting
	 * from the component's root folder. Backslashes become forward slashes first. A null path
	 * returns null.
	 */
	public static IVersionableHandle getComponentElementByRelativePath(
			ITeamRepository repository, IWorkspaceHandle workspace,
			IComponentHandle componentHandle, String relativePath)
			throws TeamRepositoryException {
		if (relativePath == null) {
			return null;
		}
		// Paths with empty segments are rejected. For example, "a//b" and "/a" both produce an
		// empty segment and throw. "a/b/" passes because String.split drops trailing empty
		// strings, and an empty path throws because it splits to a single empty string.
		if (Arrays
				.asList(relativePath.replace("\\", "/").split("/"))
				.contains("")) {
			throw new RuntimeException("Illegal path encountered: "
					+ relativePath.replace("\\", "/"));
		}
		// Path resolution goes through the cached workspace and component configuration, and the
		// component itself comes from the handle's cached state when one exists.
		return (IVersionableHandle) getConfigFromWorkspaceAndComponent(workspace,
				componentHandle).resolvePath(
				getCompleteItemTryCache(repository, componentHandle, IComponent.class)
						.getRootFolder(),
				relativePath.replace("\\", "/").split("/"), null);
	}

	/**
	 * Convenience overload that takes the repository from the component handle's origin and
	 * returns null at once when no workspace is given.
	 */
	public static IVersionableHandle getComponentElementByRelativePath(
			IWorkspaceHandle workspace, IComponentHandle componentHandle,
			String relativePath) throws TeamRepositoryException {
		if (workspace == null) {
			return null;
		}
		return getComponentElementByRelativePath(
				(ITeamRepository) componentHandle.getOrigin(),
				workspace,
				componentHandle,
				relativePath);
	}

	/**
	 * Scans the component's active change sets in the workspace for one that already contains a
	 * change to the versionable. It returns the first such change set or null. As a side effect it
	 * appends every active change set to existingChangeSets, which findOrCreateChangeSet reuses.
	 */
	public static IChangeSetHandle findChangeSet(IWorkspaceConnection workspaceConn, IComponentHandle component,
			IVersionableHandle versionable,
			List<IChangeSetHandle> existingChangeSets)
			throws TeamRepositoryException {
		IChangeSetHandle retHandle = null;
		// Uses the same lock as findOrCreateChangeSet's creation step, so a scan never overlaps a
		// change set being created through these helpers.
		synchronized (OnlineDataManager.getInstance().getCreateChangeSetLock()) {
			// The caller's list is filled even when versionable is null; in that case the loop
			// below does not run and null is returned.
			existingChangeSets.addAll(workspaceConn.activeChangeSets(component));
			for (int i = 0; (versionable != null) && (i < existingChangeSets.size()) && (retHandle == null); i++) {
				IChangeSetHandle currCSH = existingChangeSets.get(i);
				IChangeSet currCS = Utils
						.getCompleteItemTryCache(workspaceConn
								.teamRepository(), currCSH, IChangeSet.class);
				if (currCS != null) {
					List<IChange> currCSChanges = currCS.changes();
					for (int j = 0; j < currCSChanges.size(); j++) {
						IChange currChange = currCSChanges.get(j);
						// A change matches only when both the item ID and the item type equal the
						// versionable's. Once a change set matches, the outer loop stops.
						if (currChange.item().getItemId().equals(versionable.getItemId())
								&& currChange.item().getItemType().equals(
										versionable.getItemType())) {
							retHandle = currCSH;
						}
					}
				}
			}
		}
		return retHandle;
	}

	/**
	 * Returns, in order of preference: an active change set that already changes the versionable,
	 * an active change set whose comment equals newChangeSetName, or a newly created change set
	 * with that name as its comment.
	 */
	public static IChangeSetHandle findOrCreateChangeSet(
			IWorkspaceConnection workspaceConn, IComponentHandle component,
			IVersionableHandle versionable, String newChangeSetName)
			throws TeamRepositoryException {
		List<IChangeSetHandle> existingChangeSets = new ArrayList<IChangeSetHandle>();
		IChangeSetHandle retHandle = findChangeSet(workspaceConn, component,
				versionable, existingChangeSets);
		// The comment search and the creation run under the shared lock, so two callers with the
		// same name inside this process get the same change set rather than two.
		synchronized (OnlineDataManager.getInstance().getCreateChangeSetLock()) {
			if (retHandle == null) {
				for (int i = 0; (i < existingChangeSets.size())
						&& (retHandle == null); i++) {
					IChangeSetHandle currCSH = existingChangeSets.get(i);
					IChangeSet currCS = Utils.getCompleteItemTryCache(workspaceConn
							.teamRepository(), currCSH, IChangeSet.class);
					if ((currCS != null)
							&& currCS.getComment().equals(newChangeSetName)) {
						retHandle = currCSH;
					}
				}
			}
			if (retHandle == null) {
				retHandle = workspaceConn.createChangeSet(component,
						newChangeSetName, true, null);
			}
		}
		return retHandle;
	}

	/**
	 * Lists only the direct children of a single folder, without recursion.
	 */
	private static List<IVersionableHandle> getVersionableItemsInComponentFolder(
			IWorkspaceHandle workspace, IComponentHandle componentHandle,
			IFolderHandle folderHandle) throws TeamRepositoryException {
		return getVersionableItemsInComponentFolders(workspace,
				componentHandle, Arrays.asList(new IFolderHandle[] { folderHandle }),
				false);
	}

	/**
	 * Builds a fresh workspace connection and configuration on each call, without the one-entry
	 * cache used by getConfigFromWorkspaceAndComponent.
	 */
	private static List<IVersionableHandle> getVersionableItemsInComponentFolders(
			IWorkspaceHandle workspace, IComponentHandle componentHandle,
			List<IFolderHandle> folderHandles, boolean recursive)
			throws TeamRepositoryException {
		IWorkspaceManager wsmgr = SCMPlatform.getWorkspaceManager((ITeamRepository) workspace
				.getOrigin());
		IWorkspaceConnection wsc = wsmgr.getWorkspaceConnection(workspace, null);
		IConfiguration cfg = wsc.configuration(componentHandle);
		return getVersionableItemsInComponentFolders(cfg, componentHandle,
				folderHandles, recursive);
	}

	/**
	 * Collects the child versionables of the given folders. When recursive is set, it repeats this
	 * on every child folder found, one level at a time.
	 */
	public static List<IVersionableHandle> getVersionableItemsInComponentFolders(
			IConfiguration cfg, IComponentHandle componentHandle,
			List<IFolderHandle> folderHandles, boolean recursive)
			throws TeamRepositoryException {
		List<IVersionableHandle> allFolderVersionables = new ArrayList<IVersionableHandle>();
		// childEntries returns one map per requested folder, from child name to child handle; only
		// the handles are kept.
		List children = cfg.childEntries(folderHandles, null);
		for (int i = 0; i < children.size(); i++) {
			Map<String, IVersionableHandle> namesAndEntries = (Map) children
					.get(i);
			allFolderVersionables.addAll(namesAndEntries.values());
		}
		// Each recursive call handles one whole level. For example, root folder R with children F
		// and x, where F holds y, gives [F, x] and then [y], so the result is [F, x, y].
		if (recursive) {
			List<IFolderHandle> allDirectFolders = new ArrayList<IFolderHandle>();
			for (int i = 0; i < allFolderVersionables.size(); i++) {
				if (allFolderVersionables.get(i) instanceof IFolderHandle) {
					allDirectFolders.add((IFolderHandle) allFolderVersionables
							.get(i));
				}
			}
			if (allDirectFolders.size() > 0) {
				allFolderVersionables.addAll(getVersionableItemsInComponentFolders(
						cfg, componentHandle, allDirectFolders, true));
			}
		}
		return allFolderVersionables;
	}
	/**
	 * Overload without a candidate list, so the item always comes from the configuration or the
	 * versionable manager.
	 */
	public static <T extends IVersionable> T getCompleteVersionable(
			IWorkspaceHandle workspace,
			IComponentHandle componentHandle,
			IVersionableHandle handle,
			Class<T> cls) throws TeamRepositoryException {
		return getCompleteVersionable(workspace,componentHandle,
				handle,cls,null /* no cachedItems */);
	}

	/**
	 * Returns the complete versionable for a handle, or null if it cannot be found or is not of
	 * type cls. It checks cachedItems first, then the workspace's configuration, and then the
	 * versionable manager's state fetch.
	 */
	public static <T extends IVersionable> T getCompleteVersionable(
			IWorkspaceHandle workspace,
			IComponentHandle componentHandle,
			IVersionableHandle handle,
			Class<T> cls,
			List<? extends Object> cachedItems) throws TeamRepositoryException {
		T ans = null;
		// Every element of cachedItems is cast to IVersionable, so the list must hold only
		// versionables.
		if(cachedItems != null) {
			for(int i=0; i<cachedItems.size(); i++) {
				IVersionable cachedItem = (IVersionable)cachedItems.get(i);
				if((cachedItem.getItemId().equals(handle.getItemId()))
					&& (handle.getStateId()==null || handle.getStateId().equals(cachedItem.getStateId()))) {
					ans = (T)cachedItem;
					break;
				}
			}
		}
		if (null==ans) {
			IVersionable item = null;
			try {
				IConfiguration cfg = getConfigFromWorkspaceAndComponent(
						workspace, componentHandle);
				item = cfg.fetchCompleteItem(handle, null);
				// The configuration returns the current state in the workspace. A state different
				// from the one the handle names is rejected so the fallback below can fetch the
				// requested state.
				if (!item.getItemId().equals(handle.getItemId())) {
					item = null;
				} else if (handle.getStateId() != null) {
					if (!item.getStateId().equals(handle.getStateId())) {
						item = null;
					}
				}
			} catch (ItemNotFoundException e) {
				item = null;
			}
			// The fallback asks the versionable manager for the exact state and keeps the result
			// only when both its item ID and its state ID equal the handle's.
			if (item == null) {
				item = SCMPlatform
						.getWorkspaceManager(
								(ITeamRepository) workspace.getOrigin())
						.versionableManager()
						.fetchCompleteState(handle, null);
				if (!item.getItemId().equals(handle.getItemId())
						|| !item.getStateId().equals(handle.getStateId())) {
					item = null;
				}
			}
			if (cls.isInstance(item)) {
				ans = cls.cast(item);
			}
		}
		return ans;
	}

	/**
	 * Returns the local folder path that corresponds to the component root in the sandbox, or null
	 * if nothing of the component is loaded there.
	 */
	public static String getComponentRootInSandbox(ISandbox sandbox,
			IWorkspaceHandle workspace, IComponent component)
			throws TeamRepositoryException {
		String retStr = null;
		if (sandbox != null) {
			// The root folder itself is tried first. If it is loaded as a shareable, its full path
			// is the answer.
			IShareable shareable = sandbox.findShareable(workspace, component,
					component.getRootFolder(), null);
			if (shareable != null) {
				retStr = shareable.getFullPath().toString();
			} else {
				// Otherwise the first direct child of the root that is loaded in the sandbox is
				// used to work out the root's location.
				List<IVersionableHandle> directDescendants = getVersionableItemsInComponentFolder(
						workspace, component, component.getRootFolder());
				for (int j = 0; (j < directDescendants.size())
						&& (shareable == null); j++) {
					shareable = sandbox.findShareable(workspace, component,
							directDescendants.get(j), null);
				}
				if (shareable != null) {
					retStr = shareable.getFullPath().toString();
					IVersionable itemVersionable = getCompleteVersionable(
							workspace, component, shareable
									.getVersionable(null), IVersionable.class);
					// Strips the child's name and the separator before it. For example,
					// "C:/sb/comp/models" with child name "models" (6 characters) loses 7
					// characters and becomes "C:/sb/comp".
					retStr = retStr.substring(0, retStr.length()
							- itemVersionable.getName().length() - 1);
				}
			}
		}
		return retStr;
	}
	/**
	 * Returns the root of the first registered sandbox that contains the given path, as an OS path
	 * string, or null when none does.
	 */
	public static String getSandboxPathFromCanonicalItemPath(File pCanonicalFolderPath)
	{
		File folderPath = pCanonicalFolderPath;
		String retval = null;
		ISharingManager sharingManager = FileSystemCore.getSharingManager();
		List<ISandbox> mySandboxes = new ArrayList<ISandbox>();
		mySandboxes.addAll(sharingManager.getRegisteredSandboxes());
		ILocation filePathLocation = new PathLocation(folderPath.getAbsolutePath());
		for (int i = 0; i < mySandboxes.size(); i++) {
			try {
				// fails for locations outside this sandbox
				IRelativeLocation fileLocationRelativeToRoot = filePathLocation
						.getLocationRelativeTo(mySandboxes.get(i).getRoot());
				// Only whether these calls throw matters. The returned shareable is not checked,
				// so any sandbox that can express the path relative to its root and complete the
				// lookup is accepted.
				mySandboxes.get(i).findShareable(fileLocationRelativeToRoot, ResourceType.FOLDER);
				retval = mySandboxes.get(i).getRoot().toOSString();
				break;
			} catch (Exception e) {
			}
		}
		return retval;
	}
	/**
	 * Finds the file shareable for a local path. The sandbox is located from the file's parent
	 * directory. A missing or non-existing sandbox throws RuntimeException; a lookup failure is
	 * printed and gives null.
	 */
	public static IShareable getShareable(IWorkspaceHandle workspace, IComponentHandle componentHandle, IVersionableHandle versionableHandle, String localPath)
			throws FileSystemException
	{
		IShareable res = null;
		String canonicalFullFileName = localPath;
		try {
			// If canonicalization fails, the raw path is used as is.
			canonicalFullFileName = new File(localPath).getCanonicalPath();
		} catch (Exception ex) {
		}
		File f = new File(canonicalFullFileName);
		File parentDirectory = f.getParentFile();
		String sandboxPath = getSandboxPathFromCanonicalItemPath(parentDirectory);
		if (sandboxPath == null) {
			throw new RuntimeException(NLS.bind(Messages.GetRTCFileData_UnableToFindSandbox, parentDirectory.getAbsolutePath()));
		}
		PathLocation pathLoc = new PathLocation(sandboxPath);

		ISharingManager sharingManager = FileSystemCore.getSharingManager();

		ISandbox sandbox = sharingManager.getSandbox(pathLoc,false);
		if (!sandbox.isExistingSandbox()) {
			throw new RuntimeException(NLS.bind(Messages.GetRTCFileData_PathIsNotAnExistingSandbox, parentDirectory.getAbsolutePath()));
		}
		String subst = "";
		try {
			String sbRoot = sandbox.getRoot().toString();
			// The part after the sandbox root and one separator becomes the relative path. For
			// example, with root "C:\sb" the path "C:\sb\pkg\a.sbs" gives "pkg/a.sbs", split into
			// ["pkg", "a.sbs"]. This uses the original localPath, not the canonical form.
			subst = localPath.substring(sbRoot.length() + 1);
			subst = subst.replace("\\", "/");
			IRelativeLocation rl = new RelativeLocation(subst.split("/"));
			res = sandbox.findShareable(rl, ResourceType.FILE);
		}
		catch(Exception e) {
			System.out.println(e.getMessage());
		}
		return res;
	}
	/**
	 * Builds the LocalData for path plus fileName: the sandbox that contains the canonical file,
	 * the file's shareable (which may be null), and the sharing manager. Each step is timed
	 * through TimeDiffLogger under its own label.
	 */
	public static LocalData getLocalData(String path, String fileName)
			throws FileSystemException, SandboxException {
		String fullFileName = path + File.separator + fileName;
		TimeDiffLogger timeDiffLogger = TimeDiffLogger.getInstance();
		String canonicalFullFileName = fullFileName;
		try {
			timeDiffLogger.startItem("getCanonicalPath");
			canonicalFullFileName = new File(fullFileName).getCanonicalPath();
			timeDiffLogger.endItem("getCanonicalPath");
		} catch (Exception ex) {
		}
		File f = new File(canonicalFullFileName);
		timeDiffLogger.startItem("getSandboxPath");
		// The sandbox search is given the file's own path, unlike getShareable, which passes the
		// parent directory.
		String sandboxPath = getSandboxPathFromCanonicalItemPath(f);
		timeDiffLogger.endItem("getSandboxPath");
		// No containing sandbox and a sandbox that does not exist both raise SandboxException,
		// with the file name bound into the message.
		if (sandboxPath == null) {
			throw new SandboxException(NLS.bind(Messages.GetRTCFileData_UnableToFindSandbox, fileName));
		}
		PathLocation pathLoc = new PathLocation(sandboxPath);
		ISharingManager sharingManager = FileSystemCore.getSharingManager();
		timeDiffLogger.startItem("getSandbox");
		ISandbox sandbox = sharingManager.getSandbox(pathLoc, false);
		timeDiffLogger.endItem("getSandbox");
		if(!sandbox.isExistingSandbox()) {
			throw new SandboxException(NLS.bind(Messages.GetRTCFileData_PathIsNotAnExistingSandbox, fileName));
		}
		PathLocation pl = new PathLocation(canonicalFullFileName);
		// The shareable is looked up by the canonical path relative to the sandbox root, so
		// symbolic links and "..", when canonicalization succeeds, do not break the match.
		IRelativeLocation irl = pl.getLocationRelativeTo(sandbox.getRoot());
		timeDiffLogger.startItem("findShareable");
		IShareable shareable = sandbox.findShareable(irl, ResourceType.FILE);
		timeDiffLogger.endItem("findShareable");
		return new LocalData(sandbox, shareable, sharingManager);
	}
	/**
	 * Resolves a local file to repository, workspace, component, component hierarchy and
	 * versionable. It throws NotInRTCException when the file has no shareable, has no remote item,
	 * or matches no known repository. A new file that still awaits resolution raises
	 * NewUnresolvedFileException.
	 */
	public static RTCFileData getRTCFileData(String path, String fileName)
			throws TeamRepositoryException, RuntimeException,
			NotInRTCException, NewUnresolvedFileException, SandboxException {
		String fullFileName = path + File.separator + fileName;
		ITeamRepository repository = null;
		IWorkspace workspace = null;
		IComponent component = null;
		IVersionable versionable = null;
		IVersionableHandle versionableHandle = null;
		LocalData localData = getLocalData(path, fileName);
		IShareable shareable = localData.getShareable();
		if (shareable == null) {
			throw new NotInRTCException(fullFileName);
		}
		ISharingManager sharingManager = localData.getSharingManager();
		ISandbox sandbox = localData.getSandbox();
		// The remote handle is null for files that have never been checked in. That case is
		// separated below into unresolved new files and files not under source control.
		versionableHandle = (IVersionableHandle) shareable.getRemote(null);
		if (versionableHandle == null) {
			if (CMStatus.isUnresolved(shareable)) {
				throw new NewUnresolvedFileException(localData);
			}
		}
		if (versionableHandle == null) {
			throw new NotInRTCException(fullFileName);
		}
		ITeamRepositoryService repositoryService = TeamPlatform
				.getTeamRepositoryService();
		ITeamRepository[] repositories = repositoryService
				.getTeamRepositories();
		List<LoadedConfigurationDescriptor> allLoadedConfigs = new ArrayList<LoadedConfigurationDescriptor>();
		allLoadedConfigs.addAll(sandbox.allLoadedConfigurations(null));

		// Each known repository is tried in turn. The first one where the share's workspace and
		// component and the file item can all be fetched supplies the result.
		for (ITeamRepository tracedRepository : repositories) {
			try {
				ISharingDescriptor sharingDescriptor = shareable.getShare(null).getSharingDescriptor();
				IWorkspace tracedWorkspace = Utils.getCompleteItemTryCache(tracedRepository,
						sharingDescriptor.getConnectionHandle(),IWorkspace.class);

				IComponent tracedComponent = Utils.getCompleteItemTryCache(tracedRepository,
						sharingDescriptor.getComponent(), IComponent.class);

				// Builds a file-item handle with the same item ID but no state ID, so
				// getCompleteVersionable accepts any state found in the workspace.
				IVersionableHandle tmpVer = (IVersionableHandle) IFileItem.ITEM_TYPE.createItemHandle(
						versionableHandle.getItemId(), null);
				
				try
				{
					// A failure here leaves versionable null for this repository, and the next
					// repository is tried.
					versionable = Utils.getCompleteVersionable(tracedWorkspace, tracedComponent, tmpVer, IVersionable.class);			
				} 
				catch (Exception e)
				{
				}
				
				if(versionable != null)
				{
					workspace = tracedWorkspace;
					component = tracedComponent;
					repository = tracedRepository;
					break;
				}
			}
			catch (TeamRepositoryException e) {
			}
		}
		// Any of these still null means no repository matched, and the file is reported as not
		// under source control.
		if ((sharingManager == null) || (repository == null)
				|| (sandbox == null) || (repository == null)
				|| (workspace == null) || (component == null)
				|| (versionable == null)) {
			throw new NotInRTCException(fullFileName);
		}
		List<UUID> componentHierarchy = getComponentHierarchy(repository,
				workspace, component);
		return new RTCFileData(repository, sharingManager, sandbox, workspace,
				component, componentHierarchy, versionable);
	}
	/**
	 * Uses the unit's file name and current directory as the path and file name.
	 */
	public static RTCFileData getRTCFileData(IRPUnit rhpUnit)
			throws TeamRepositoryException, RuntimeException,
			NotInRTCException, NewUnresolvedFileException, SandboxException {
		String fileName = rhpUnit.getFilename();
		String path = rhpUnit.getCurrentDirectory();
		return getRTCFileData(path, fileName);
	}
	/**
	 * Returns the ancestors of the component in the workspace's component hierarchy, root first
	 * and without the component itself. For example, if C's parent is B and B's parent is A, the
	 * result is [A, B].
	 */
	private static List<UUID> getComponentHierarchy(ITeamRepository repository,
			IWorkspaceHandle workspace, IComponent component)
			throws TeamRepositoryException {
		List<UUID> res = new ArrayList<UUID>();
		IWorkspaceConnection workspaceConn = SCMPlatform.getWorkspaceManager(
				repository).getWorkspaceConnection(workspace, null);
		IComponentHierarchyResult hierarchy = null;
		// An empty workspace set is passed, so the hierarchy is computed for this workspace
		// connection alone.
		hierarchy = workspaceConn.getComponentHierarchy(Collections
				.<IWorkspaceHandle> emptySet());
		Map<UUID, Collection<IComponentHandle>> childToParentMap = hierarchy
				.getChildToParentsMap();
		boolean parentFound = true;
		UUID current = component.getItemId();
		while (parentFound) {
			Collection<IComponentHandle> parents = childToParentMap
					.get(current);
			if (parents.size() == 0) {
				parentFound = false;
			} else {
				// Only the first parent of each component is followed. Inserting at index 0 keeps
				// the list ordered from the topmost ancestor down.
				current = parents.iterator().next().getItemId();
				res.add(0, current);
			}
		}
		return res;
	}
	/**
	 * Delivers the given change sets from a workspace to the target of its current deliver flow,
	 * using a fresh sync report between the two.
	 */
	public static void deliver(ITeamRepository repository,
			IWorkspaceConnection wc, List<IChangeSetHandle> changeSets,
			DeliverDilemmaHandler customDilemmaHandler,
			IProgressMonitor progressMonitor) throws TeamRepositoryException {

		IComponentSyncModel componentSyncModel = FileSystemResourcesPlugin
				.getComponentSyncModel();
		// The compare flags of the plug-in's component sync model are reused so the sync report
		// matches what the workspace's sync view computes.
		int compareToFlags = ((ComponentSyncModel) componentSyncModel)
				.getCompareToFlags();
		IFlowNodeHandle flowNodeHandle = wc.getFlowTable()
				.getCurrentDeliverFlow().getFlowNode();
		// The target workspace is fetched from the server rather than from cached state.
		IWorkspace targetWorkspace = Utils.getCompleteItem(repository, flowNodeHandle,
				IWorkspace.class,true);
		IWorkspaceConnection targetWc = SCMPlatform.getWorkspaceManager(
				repository).getWorkspaceConnection(targetWorkspace, null);
		IChangeHistorySyncReport report = SyncCache.get().fetch(wc, targetWc,
				compareToFlags, progressMonitor).syncReport;
		List<IBaselineHandle> baselines = new ArrayList<IBaselineHandle>();
		List<IComponentHandle> components = new ArrayList<IComponentHandle>();
		// Without a custom handler, the default handler that performs no check-ins is used.
		DeliverDilemmaHandler dilemmaHandler = customDilemmaHandler != null ? customDilemmaHandler
				: DeliverDilemmaHandler.getDefaultNoCheckIns();
		IDeliverOperation deliverOperation = IOperationFactory.instance
				.getDeliverOperation(dilemmaHandler);
		// The operation is configured first and only runs when run is called. Empty baseline and
		// component lists are passed alongside the change sets.
		deliverOperation.deliver(wc, targetWc, report, baselines, changeSets,
				components);
		deliverOperation.run(progressMonitor);
	}
	/**
	 * Follows accept or deliver flows from a workspace until it reaches a stream and returns a
	 * connection to that stream. It returns null when the chain ends, cannot be fetched, or loops
	 * back on itself. A workspace that is already a stream is returned at once.
	 */
	public static IWorkspaceConnection getStream(ITeamRepository repository,
			IWorkspace workspace, IComponentHandle componentHandle,
			boolean deliver) throws TeamRepositoryException {
		IWorkspace currentWorkspace = workspace;
		Set<UUID> visitedWorkspacesUUIDs = new HashSet<UUID>();
		// The visited set stops the walk on a flow cycle. For example, A delivering to B and B
		// back to A ends after both are visited, with no stream found.
		while ((currentWorkspace != null) && !currentWorkspace.isStream()
				&& !visitedWorkspacesUUIDs.contains(currentWorkspace.getItemId())) {
			visitedWorkspacesUUIDs.add(currentWorkspace.getItemId());
			IWorkspaceConnection wsc = SCMPlatform.getWorkspaceManager(
					repository).getWorkspaceConnection(currentWorkspace, null);
			FlowEntry flowEntryForStream = null;
			// The flow configured for this component is preferred; the workspace's default flow is
			// used only when there is none.
			if (deliver) {
				flowEntryForStream = (FlowEntry) wsc.getFlowTable()
						.getCurrentDeliverFlow(componentHandle);
			} else {
				flowEntryForStream = (FlowEntry) wsc.getFlowTable()
						.getCurrentAcceptFlow(componentHandle);
			}
			if (flowEntryForStream == null) {
				if (deliver) {
					flowEntryForStream = (FlowEntry) wsc.getFlowTable()
							.getCurrentDeliverFlow();
				} else {
					flowEntryForStream = (FlowEntry) wsc.getFlowTable()
							.getCurrentAcceptFlow();
				}
			}
			// A target that cannot be fetched ends the walk with null rather than throwing.
			if (flowEntryForStream != null) {
				try {
					currentWorkspace = getCompleteItemTryCache(repository,
							flowEntryForStream.getTargetWorkspace(),
							IWorkspace.class);
				} catch (TeamRepositoryException e) {
					currentWorkspace = null;
				}
			} else {
				currentWorkspace = null;
			}
		}
		if (currentWorkspace != null && currentWorkspace.isStream()) {
			return SCMPlatform.getWorkspaceManager(repository)
					.getWorkspaceConnection(currentWorkspace, null);
		}
		return null;
	}

	/**
	 * Returns the sync context for the component that owns the given file in the sync model, or
	 * null when the file is outside any sandbox or no context matches. Errors are logged and shown
	 * to the user, not thrown.
	 */
	public static IComponentSyncContext getComponentSyncContext(FileInfo fileInfo)
			{
		IComponentSyncContext retval = null;
		String fullFileName = fileInfo.getFullFileName();
		try {
			if(isInSandbox(fullFileName)) {
				LocalData ld = getLocalData(fileInfo.getCurrentDirectoryWithSlashes(), fileInfo.getFileName());
				IShareable shareable = ld.getShareable();		
				// A shareable without a share is not loaded from a workspace, so null is returned.
				IShare share = shareable.getShare(null);
				if (share != null) {
					ISharingDescriptor sharingDescriptor = share.getSharingDescriptor();
					IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) sharingDescriptor.getConnectionHandle();
					ITeamRepository repository = (ITeamRepository) workspaceHandle.getOrigin();
					if (repository != null) {
						IComponentHandle componentHandle = sharingDescriptor
								.getComponent();
						IWorkspaceManager workspaceManager = SCMPlatform.getWorkspaceManager(repository);
						IWorkspaceConnection workspaceConnection = workspaceManager
								.getWorkspaceConnection(workspaceHandle, null);

						IComponentSyncModel componentSyncModel = FileSystemResourcesPlugin
								.getComponentSyncModel();
						IWorkspaceSyncContext workspaceContext = componentSyncModel
								.getWorkspaceSyncContext(workspaceConnection);
						// The sync model may not track this workspace connection at all; in that
						// case null is returned.
						if (workspaceContext != null) {
							IComponentSyncContext[] componentSyncContexts = workspaceContext
									.getComponentSyncContexts();
							for (IComponentSyncContext componentSyncContext : componentSyncContexts) {
								if (componentSyncContext.getComponent().sameItemId(componentHandle)) {
									retval = componentSyncContext;
									break;
								}
							}
						}
					}
				}
			}
		}
		catch(Exception ex) {
			String message = NLS.bind(Messages.Utils_GetStreamWithComponentSyncModelError, fullFileName);
			logException("com.ibm.rational.rhapsody.rtc.integration", message, StatusManager.LOG | StatusManager.SHOW, ex); //$NON-NLS-1$
		}
		return retval;
	}

	/**
	 * Locks the file's versionable in the stream that the file's workspace delivers to. Nothing
	 * happens when no stream is reachable.
	 */
	public static void lock(RTCFileData rtcFileData)
			throws TeamRepositoryException {
		ITeamRepository repository = rtcFileData.getRepository();
		// The workspace is read from cached state when available, because getStream needs the
		// complete workspace to test isStream.
		IWorkspace workspace = Utils.getCompleteItem(repository, rtcFileData.getWorkspace(), IWorkspace.class,false);
		IComponent component = rtcFileData.getComponent();
		IVersionableHandle versionableHandle = rtcFileData
				.getVersionableHandle();
		IWorkspaceConnection streamConn = Utils.getStream(repository,
				workspace, component, true);
		if (streamConn != null) {
			ILockOperation lo = IOperationFactory.instance.getLockOperation(null);
			lo.lock(streamConn, component, versionableHandle);
			lo.run(null);
		}
	}

	/**
	 * Locks a locally changed file using the component and outgoing workspace of its sync context.
	 * Files without a local change are left alone.
	 */
	public static void lock(LocalData localData)
			throws TeamRepositoryException {

		IShareable shareable = localData.getShareable();
		ILocalChange localChange = shareable.getChange(null);
		if (localChange != null) {
			IVersionableHandle versionableHandle = localChange.getTarget();
			IComponentSyncContext context = ComponentSyncUtil.getContext(FileSystemResourcesPlugin
					.getComponentSyncModel(), localChange);
			IComponent component = context.getComponent();
			IWorkspaceConnection wc = context.getOutgoingTeamPlace();
			IWorkspace workspace = wc.getResolvedWorkspace();
			ITeamRepository repository = (ITeamRepository) workspace
					.getOrigin();
			IWorkspaceConnection sourceWorkspaceConnection = SCMPlatform.getWorkspaceManager(repository)
					.getWorkspaceConnection(workspace, null);
			IWorkspaceConnection streamConn = Utils.getStream(repository,
					workspace, component, true);
			if (streamConn != null) {
				ILockOperation lo = IOperationFactory.instance.getLockOperation(null);
				// This form of lock receives both the source workspace and the stream connection.
				lo.lock(sourceWorkspaceConnection, streamConn, component, versionableHandle);
				lo.run(null);
			}
		}
	}

	/**
	 * Unlocks the file's versionable in the stream reached through deliver flows; it mirrors
	 * lock(RTCFileData).
	 */
	public static void unlock(RTCFileData rtcFileData)
			throws TeamRepositoryException {
		ITeamRepository repository = rtcFileData.getRepository();
		IWorkspace workspace = Utils.getCompleteItem(repository, rtcFileData.getWorkspace(), IWorkspace.class,false);
		IComponent component = rtcFileData.getComponent();
		IVersionableHandle versionableHandle = rtcFileData
				.getVersionableHandle();
		IWorkspaceConnection workspaceConn = Utils.getStream(repository, workspace, component, true);
		if (workspaceConn != null) {
			IUnlockOperation ulo = IOperationFactory.instance.getUnlockOperation(null);
			ulo.unlock(workspaceConn, component, versionableHandle, null);
			ulo.run(null);
		}
	}

	/**
	 * Unlocks a locally changed file through its sync context's outgoing workspace; it mirrors
	 * lock(LocalData).
	 */
	public static void unlock(LocalData localData)
			throws TeamRepositoryException {

		IShareable shareable = localData.getShareable();
		ILocalChange localChange = shareable.getChange(null);
		if (localChange != null) {
			IVersionableHandle versionableHandle = localChange.getTarget();
			IComponentSyncContext context = ComponentSyncUtil.getContext(FileSystemResourcesPlugin
					.getComponentSyncModel(), localChange);
			IComponent component = context.getComponent();
			IWorkspaceConnection wc = context.getOutgoingTeamPlace();
			IWorkspace workspace = wc.getResolvedWorkspace();
			ITeamRepository repository = (ITeamRepository) workspace
					.getOrigin();
			IWorkspaceConnection streamConn = Utils.getStream(repository,
					workspace, component, true);
			if (streamConn != null) {
				IWorkspaceConnection sourceWorkspaceConnection = SCMPlatform.getWorkspaceManager(repository)
						.getWorkspaceConnection(workspace, null);
				IUnlockOperation ulo = IOperationFactory.instance.getUnlockOperation(null);
				ulo.unlock(sourceWorkspaceConnection, streamConn, component, versionableHandle, null);
				ulo.run(null);
			}
		}
	}

	/**
	 * Finds a workspace by exact name and returns a connection to it. Any failure, including zero
	 * or several matches, is wrapped in RhpRTCException.
	 */
	public static IWorkspaceConnection connectWorkspace(
			ITeamRepository teamRepository, String workspaceName)
			throws RhpRTCException {
		try {
			IWorkspaceManager wm = SCMPlatform
					.getWorkspaceManager(teamRepository);
			IWorkspace workspace;
			IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY
					.newInstance();
			criteria.setExactName(workspaceName);
			criteria.setKind(2);

			// At most 10 matches are requested, which is enough to tell one match from several.
			List<IWorkspaceHandle> workspaceList = wm.findWorkspaces(criteria,
					10, null);
			log("found " + workspaceList.size() + " matching workspace"); //$NON-NLS-1$ //$NON-NLS-2$
			// Anything other than exactly one match throws, and the catch below wraps that
			// exception in turn.
			if (workspaceList.size() != 1) {
				throw new RhpRTCException(
						"Expecting single workspace found", null); //$NON-NLS-1$
			}
			IWorkspaceHandle handle = workspaceList.get(0);
			workspace = getCompleteItemTryCache(teamRepository, handle, IWorkspace.class);
			return SCMPlatform.getWorkspaceManager(teamRepository)
					.getWorkspaceConnection(workspace, null);
		} catch (Exception e) {
			throw new RhpRTCException("Failed to connect workspace", e); //$NON-NLS-1$
		}
	}
	//The following bits are originally defined in org.eclipse.swt.SWT
	public static int showMessageBox(final String text, final String message, Constants.MESSAGEBOX_KIND kind, Constants.MESSAGEBOX_BUTTONS buttons)
	{
		// Combines one bit for the message kind with the bits for the button set, using the SWT
		// bit values the comment above refers to. OK_CANCEL and YES_NO each add two bits.
		int style=0;
		switch (kind) {
		case ERROR:
			style |=0x1;
			break;
		case WARNING:
			style |=0x8;
			break;
		case INFORMATION:
			style |=0x2;
			break;
		case QUESTION:
			style |=0x4;
			break;
		}
		switch(buttons) {
		case OK:
			style |=0x20;
			break;
		case OK_CANCEL:
			style |= 0x100 | 0x20;
			break;
		case YES_NO:
			style |= 0x40 | 0x80;
			break;
		}
		// Uses the active shell, or else the first open shell. The SWT calls here must run on the
		// display thread.
		Shell shell = Display.getDefault().getActiveShell();
		if(shell == null) {
			Shell[] shells = Display.getDefault().getShells();
			if(shells.length > 0) {
				shell = shells[0];
			}
		}
		// Returns the code of the button the user pressed, or -1 when no shell exists and no box
		// is shown.
		if(shell != null) {
			MessageBox messageBox = new MessageBox(shell, style);
			messageBox.setText(text);
			messageBox.setMessage(message);
			return messageBox.open();
		}
		return -1;

	}
	/**
	 * A helper that returns <code>true</code> if the platform is Linux and <code>false</code> otherwise.
	 *
	 * @return <code>true</code> if Linux, <code>false</code> otherwise
	 */
	public static boolean isLinux() {
		// The os.name property must equal "Linux", ignoring case. Other names that merely contain
		// "Linux" do not match.
		String os = System.getProperties().getProperty("os.name");
		boolean isLinux = os.compareToIgnoreCase("Linux") == 0;
		return isLinux;
	}

	/**
	 * Sets the focus on IDE
	 */
	public static void bringIDEToFront() {
		// Raises the active workbench window. Nothing happens when no workbench window is active.
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();

		if (window != null) {
			final Shell shell = window.getShell();
			// On Linux only the SWT calls are used.
			if (isLinux()) {
				shell.open();
				shell.forceActive();
				shell.setMinimized(false);
			} else {
					// On other platforms the same SWT calls run first, followed by native window
					// calls made through reflection wrappers.
					shell.open();
					shell.forceActive();
					shell.setMinimized(false);
				
				// additionally bring the window to the front through native window calls

				final boolean isLong = OSReflectionWrapper.isLong();
				// The long branch uses 64-bit window handles and the else branch 32-bit ones;
				// otherwise the two branches are identical.
				if (isLong) {
					final long shellHandle = ShellReflectionWrapper.getHandleLong(shell);
					final long foregroundWindowHandle = OSReflectionWrapper.GetForegroundWindowLong();
					
					// With no valid foreground window, the shell is made foreground directly.
					if (foregroundWindowHandle <= 0) {
						OSReflectionWrapper.invokeMethodLong("SetForegroundWindow", shellHandle);
						return;
					}

					// Both values come from GetWindowThreadProcessId, one for the foreground
					// window and one for the shell, and are compared below.
					final int processID = OSReflectionWrapper.GetWindowThreadProcessId(foregroundWindowHandle);
					final int shellThreadID = OSReflectionWrapper.GetWindowThreadProcessId(shellHandle);

					if (processID == shellThreadID) {
						OSReflectionWrapper.invokeMethodLong("SetForegroundWindow", shellHandle);
						return;
					}

					// Input is attached to the foreground window's thread only around the
					// SetForegroundWindow call and detached right after it. If the attach fails,
					// the method returns without the final calls.
					if ((processID > 0)) {
						final boolean processAttached = OSReflectionWrapper.AttachThreadInput(shellThreadID, processID, true);
						if (!processAttached)
							return;
						OSReflectionWrapper.invokeMethodLong("SetForegroundWindow", shellHandle);
						OSReflectionWrapper.AttachThreadInput(shellThreadID, processID, false);
					}

					// These calls run after the attach step, or when the first value is not
					// positive.
					OSReflectionWrapper.invokeMethodLong("BringWindowToTop", shellHandle);
					OSReflectionWrapper.invokeMethodLong("UpdateWindow", shellHandle);
					OSReflectionWrapper.invokeMethodLong("SetActiveWindow", shellHandle);
				} else {
					// Same sequence as the long branch, using int handles.
					final int shellHandle = ShellReflectionWrapper.getHandleInt(shell);
					final int foregroundWindowHandle = OSReflectionWrapper.GetForegroundWindowInt();
					
					if (foregroundWindowHandle <= 0) {
						OSReflectionWrapper.invokeMethodInt("SetForegroundWindow", shellHandle);
						return;
					}

					final int processID = OSReflectionWrapper.GetWindowThreadProcessId(foregroundWindowHandle);
					final int shellThreadID = OSReflectionWrapper.GetWindowThreadProcessId(shellHandle);

					if (processID == shellThreadID) {
						OSReflectionWrapper.invokeMethodInt("SetForegroundWindow", shellHandle);
					return;
					}

					if ((processID > 0)) {
						final boolean processAttached = OSReflectionWrapper.AttachThreadInput(shellThreadID, processID, true);
						if (!processAttached)
							return;
						OSReflectionWrapper.invokeMethodInt("SetForegroundWindow", shellHandle);
						OSReflectionWrapper.AttachThreadInput(shellThreadID, processID, false);
					}

					OSReflectionWrapper.invokeMethodInt("BringWindowToTop", shellHandle);
					OSReflectionWrapper.invokeMethodInt("UpdateWindow", shellHandle);
					OSReflectionWrapper.invokeMethodInt("SetActiveWindow", shellHandle);
				}
			}
		}
	}

	/**
	 * Adds a leading slash only to non-empty names, so an item with an empty name adds nothing to
	 * the path.
	 */
	private static String getNameAndSlash(String myName) {
		return (myName.length() > 0 ? "/" : "") + myName;
	}	
	/**
	 * Prefixes the relative path with the component name. For example, component "Comp" and path
	 * "/models/a.sbs" give "Comp/models/a.sbs", or "Comp/models" when excludeFileName is set.
	 */
	public static String calculateVersionableRelativePathWithComponentRootFolder(IWorkspaceHandle ws,
		IComponent cmp,
		IVersionableHandle vh,
		boolean excludeFileName) throws TeamRepositoryException {
		String res = calculateVersionableRelativePath(ws, cmp, vh);
		res = cmp.getName() + res;
		if (excludeFileName) {
			int lastIndexOfSep = res.lastIndexOf("/");
			// The slash is cut only past index 0, so a result whose only slash is at the start is
			// left whole.
			if((lastIndexOfSep != -1) && (lastIndexOfSep > 0)) {
				res = res.substring(0,lastIndexOfSep);
			}
		}
		return res;
	}

	/**
	 * Builds the item's path by joining the names of its ancestors from the top down, and caches
	 * each result by item ID. For example, if the top folder's name is empty, a folder "models"
	 * and a file "a.sbs" give "/models/a.sbs".
	 */
	public static String calculateVersionableRelativePath(IWorkspaceHandle ws,
			IComponent cmp, IVersionableHandle vh)
			throws TeamRepositoryException {
		// A cached path is returned without any server call, whatever the handle's state ID.
		String fileFullPath = getItemNamesByUUID().get(vh.getItemId());
		if (fileFullPath != null)
			return fileFullPath;
		IVersionable v = getCompleteVersionable(ws, cmp, vh, IVersionable.class);
		fileFullPath = v.getName();
		IVersionableHandle parent = (IVersionableHandle) v.getParent();
		if (parent != null) {
			// Recursion stops at the first ancestor without a parent, and every ancestor's path is
			// cached along the way.
			fileFullPath = calculateVersionableRelativePath(ws, cmp, parent)
					+ getNameAndSlash(fileFullPath);
		}
		getItemNamesByUUID().put(vh.getItemId(), fileFullPath);
		return fileFullPath;
	}
	/**
	 * Returns the chain of versionables from the topmost ancestor down to the item itself. The
	 * chain stops at the first item whose parent is null or is of the component item type.
	 */
	public static IVersionable[] getModelHierarchy(IWorkspaceHandle ws,
			IComponent cmp, IVersionableHandle vh)
			throws TeamRepositoryException {
		IVersionable[] res = null;
		IVersionable v = getCompleteVersionable(ws, cmp, vh, IVersionable.class);
		IVersionableHandle parent = (IVersionableHandle) v.getParent();
		if ((parent != null) && !IComponent.ITEM_TYPE.equals(parent.getItemType())) {
			IVersionableHandle[] parentRes = getModelHierarchy(ws, cmp, parent);
			// Each level copies the parent chain into an array one longer and appends itself, so
			// the item is always the last element.
			res = new IVersionable[parentRes.length + 1];
			System.arraycopy(parentRes, 0, res, 0, parentRes.length);
			res[parentRes.length] = v;
		}
		else
		{
			res = new IVersionable[1];
			res[0] = v;
		}
		return res;
	}

	/**
	 * Returns the absolute local path of a versionable in the copy file areas, or null. It checks
	 * every area that can be locked for this workspace and component, and a later match replaces
	 * an earlier one.
	 */
	public static String getVersionablePathInSandbox(IWorkspaceHandle workspace, IComponentHandle componentHandle,
			IVersionableHandle item) throws FileSystemException {
		String path = null;
		Collection<ICopyFileArea> allCopyFileAreas = ICopyFileAreaManager.instance.getAllCopyFileAreas();
		Iterator<ICopyFileArea> it = allCopyFileAreas.iterator();
		while (it.hasNext()) {
			ICopyFileArea cfa = it.next();
			// An area that cannot be locked for this workspace and component is skipped.
			AbstractLock lock = CFALockUtil.lockExistingForUpdate(cfa.getRoot(), workspace, componentHandle, null);
			if (lock != null) {
				try {
					IRelativeLocation relativeLocationPath = cfa.getLocalPathFor(workspace, componentHandle, item, null);
					if (relativeLocationPath != null) {
						path = cfa.getRoot().toString() + relativeLocationPath.toString();
					}
				} finally {
					// The lock is released in finally, so the area is unlocked even when the
					// lookup throws.
					CFALockUtil.endBatching(lock, null);
				}
			}
		}
		return path;
	}

	/**
	 * Reports whether the file lies under the root of any registered sandbox. This is a pure
	 * path-prefix test; it does not check that the file is loaded.
	 */
	public static boolean isInSandbox(String fileName) {
		boolean res = false;
		ISharingManager sharingManager = FileSystemCore.getSharingManager();
		List<ISandbox> sandboxes = new ArrayList<ISandbox>();
		sandboxes.addAll(sharingManager.getRegisteredSandboxes());
		Iterator<ISandbox> sandboxIter = sandboxes.iterator();
		ILocation fileNameLocation = new PathLocation(fileName);
		boolean isCaseSensitive = false;
		// The prefix test is case-sensitive only when the platform OS is Linux; elsewhere case is
		// ignored.
		if (Platform.getOS().equalsIgnoreCase("linux")) {
			isCaseSensitive = true;
		}
		while ((!res) && sandboxIter.hasNext()) {
			ISandbox sandbox = sandboxIter.next();
			ILocation sandboxLocation = sandbox.getRoot();
			if (sandboxLocation.isPrefixOf(fileNameLocation, isCaseSensitive)) {
				res = true;
			}
		}
		return res;
	}
	/**
	 * Collects workspace connections for the workspaces loaded in the registered sandboxes.
	 */
	public static List<IWorkspaceConnection> getWorkspaceConnections(ITeamRepository repository)
		throws FileSystemException {
		List<IWorkspaceConnection> workspaceConnectionsList = new ArrayList<IWorkspaceConnection>();
		ISharingManager sharingManager = FileSystemCore.getSharingManager();
		List<ISandbox> sandboxes = new ArrayList<ISandbox>();
		sandboxes.addAll(sharingManager.getRegisteredSandboxes());
		List<LoadedConfigurationDescriptor> allLoadedConfigs = new ArrayList<LoadedConfigurationDescriptor>();
		for (ISandbox sandbox: sandboxes) {
			allLoadedConfigs.addAll(sandbox.allLoadedConfigurations(null));
		}
		for (int i = 0; i < allLoadedConfigs.size(); i++) {
			LoadedConfigurationDescriptor desc = allLoadedConfigs.get(i);
			IContextHandle tracedWorkspaceHandle = desc.getConnectionHandle();
			try {
				IWorkspace workspace = Utils.getCompleteItemTryCache(repository,
						tracedWorkspaceHandle, IWorkspace.class);
				if (workspace != null) {
					IWorkspaceManager wsmgr = SCMPlatform.getWorkspaceManager((ITeamRepository) workspace.getOrigin());
					IWorkspaceConnection wsc = wsmgr.getWorkspaceConnection(workspace, null);
					workspaceConnectionsList.add(wsc);
					// The loop stops after the first workspace that resolves, so the list holds at
					// most one connection.
					break;
				}
			} catch (TeamRepositoryException e) {
			}
		}

		return workspaceConnectionsList;
	}
	/**
	 * Overload with no load folder, so only the registered sandboxes are searched.
	 */
	public static ISandbox findWorkspaceAndComponentSandbox(
			IWorkspaceHandle workspace, IComponent component,
			IVersionableHandle relevantItemToFind) throws TeamRepositoryException {
		return findWorkspaceAndComponentSandbox(workspace, component,
				null, false, null, relevantItemToFind);
	}
	/**
	 * Finds the sandbox that holds the given workspace and component. When no sandbox is
	 * registered and a load folder is given, the sandbox at that folder is returned instead.
	 * Otherwise candidates are filtered by their loaded configurations and searched for the
	 * relevant item, then for the root folder or its direct children.
	 */
	public static ISandbox findWorkspaceAndComponentSandbox(
			IWorkspaceHandle workspace, IComponent component, String loadFolderPath,
			boolean useComponentsFolders, String componentName, IVersionableHandle relevantItemRelativePath)
			throws TeamRepositoryException {
		ISandbox retSB = null;
		ISharingManager sharingManager = FileSystemCore.getSharingManager();
		List<ISandbox> sandboxes = new ArrayList<ISandbox>();
		sandboxes.addAll(sharingManager.getRegisteredSandboxes());
		// The sandbox at the load folder becomes the result here. Because retSB is set, the two
		// searches below are skipped.
		if ((sandboxes.size() == 0) && (loadFolderPath != null)) {
			PathLocation pl = new PathLocation(loadFolderPath);
			retSB = sharingManager.getSandbox(pl, false);
			retSB.allShares(null);
			List<LoadedConfigurationDescriptor> list = new ArrayList<LoadedConfigurationDescriptor>();
			list.addAll(retSB.allLoadedConfigurations(null));
		}
		for (int i = 0; i < sandboxes.size(); i++) {
			ISandbox sandbox = sandboxes.get(i);
			List<LoadedConfigurationDescriptor> configs = new ArrayList<LoadedConfigurationDescriptor>();
			configs.addAll(sandbox.allLoadedConfigurations(null));
			boolean found = false;
			for (int confIdx = 0; confIdx < configs.size(); confIdx++) {
				if (configs.get(confIdx).getComponentHandle().getItemId()
						.equals(component.getItemId())) {
					if (configs.get(confIdx).getConnectionHandle().getItemId()
							.equals(workspace.getItemId())) {
						found = true;
					}
				}
				// A sandbox is also kept when any of its loaded configurations is connected to
				// something other than a workspace-type item.
				if (!configs.get(confIdx).getConnectionHandle().getItemType()
						.equals(IWorkspace.ITEM_TYPE)) {
					found = true;
				}
			}
			// Stepping i back after a removal keeps the next sandbox, which has moved into this
			// index, from being skipped.
			if (!found) {
				sandboxes.remove(i);
				i--;
			}
		}
		// A sandbox that loads the relevant item for this workspace and component is returned at
		// once.
		for (int i = 0; ((relevantItemRelativePath != null) && i < sandboxes
				.size())
				&& retSB == null; i++) {
			ISandbox sandbox = sandboxes.get(i);
			if (sandbox != null) {
				IShareable shareable = sandbox.findShareable(workspace,
						component, relevantItemRelativePath, null);
				if (shareable != null) {
					return sandbox;
				}
			}
		}
		// Otherwise the first sandbox that loads the component root, or any direct child of it, is
		// returned. Null means none does.
		for (int i = 0; i < sandboxes.size() && retSB == null; i++) {
			ISandbox sandbox = sandboxes.get(i);
			if (sandbox != null) {
				IShareable shareable = sandbox.findShareable(workspace,
						component, component.getRootFolder(), null);
				if (shareable != null) {
					retSB = sandbox;
				} else {
					List<IVersionableHandle> directDescendants = getVersionableItemsInComponentFolder(
							workspace, component, component.getRootFolder());
					for (int j = 0; (j < directDescendants.size())
							&& (retSB == null); j++) {
						shareable = sandbox.findShareable(workspace, component,
								directDescendants.get(j), null);
						if (shareable != null) {
							retSB = sandbox;
						}
					}
				}
			}
		}
		return retSB;
	}

	/**
	 * Builds an error status and hands it to the status manager with the given style. syncExec
	 * runs the call on the display thread and blocks the caller until it finishes.
	 */
	public static void logException(String pluginId, String message, final int style, final Exception e) {
		final Status teamRepositoryExceptionStatus = new Status(IStatus.ERROR, pluginId, message,e);
		Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					StatusManager.getManager().handle(
							teamRepositoryExceptionStatus, style);
				}
			});
	}

	/**
	 * Logs an info status only, on the display thread, blocking until it is handled.
	 */
	public static void logInfo(String message) {
		final Status infoStatus = new Status(IStatus.INFO, "com.ibm.rational.rhapsody.rtc.integration", message); //$NON-NLS-1$
		Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					StatusManager.getManager().handle(infoStatus, StatusManager.LOG);
				}
			});
	}
	/**
	 * Overrides the flag whether or not it was already resolved from the system property.
	 */
	public static void enableVerboseLogging(boolean enable) {
		if (enable) shouldLogVerbose = 1;
		else shouldLogVerbose = 0;
	}

	/**
	 * On first use the flag is resolved from whether the VerboseLog system property is set at all;
	 * any value, even empty, turns it on.
	 */
	public static void verboseLogInfo(String message) {
		if (shouldLogVerbose == -1) {
			if (System.getProperty("com.ibm.rational.rhapsody.rtc.integration.internal.VerboseLog") != null)
				shouldLogVerbose = 1;
			else
				shouldLogVerbose = 0;
		}
		if (shouldLogVerbose == 1)
			logInfo(message);
	}
	/**
	 * Same lazy resolution as verboseLogInfo, guarding logException.
	 */
	public static void verboseLogException(String pluginId, String message, final int style, final Exception e) {
		if (shouldLogVerbose == -1) {
			if (System.getProperty("com.ibm.rational.rhapsody.rtc.integration.internal.VerboseLog") != null)
				shouldLogVerbose = 1;
			else
				shouldLogVerbose = 0;
		}
		if (shouldLogVerbose == 1)
			logException(pluginId, message, style, e);
	}

	/**
	 * Returns the loaded workspaces whose deliver-flow chain for the component ends at the given
	 * stream. A null stream gives an empty list.
	 */
	public static List<IWorkspace> findLoadedWorkspacesSubmittingToStream(IWorkspaceHandle stream, IComponentHandle componentHandle, IProgressMonitor monitor)
			throws TeamRepositoryException {
		List<IWorkspace> res = new ArrayList<IWorkspace>();
		if(stream != null) {
			IWorkspaceSearchCriteria searchCriteria = IWorkspaceSearchCriteria.FACTORY
					.newInstance();
			searchCriteria.setKind(2);
			ISharingManager sharingManager = FileSystemCore.getSharingManager();
			List<ISandbox> sandboxes = new ArrayList<ISandbox>();
			sandboxes.addAll(sharingManager.getRegisteredSandboxes());
			List<IWorkspaceHandle> workspaceHandles = new ArrayList<IWorkspaceHandle>();
			Map<String,String> wsIDtoRepoID = new HashMap<>();
			Set<UUID> wsUUIDs = new HashSet<UUID>();
			for (int sbIdx = 0; sbIdx < sandboxes.size(); sbIdx ++) {
				ISandbox currSB = sandboxes.get(sbIdx);
				List<LoadedConfigurationDescriptor> lcl = new ArrayList<LoadedConfigurationDescriptor>();
				lcl.addAll(currSB.allLoadedConfigurations(null));
				for(int lcidx = 0; lcidx < lcl.size(); lcidx ++) {
					IContextHandle ch = lcl.get(lcidx).getConnectionHandle();
					// Each workspace is taken once, even when several sandboxes or components load
					// it. The repository ID from its first configuration is remembered for it.
					if(ch instanceof IWorkspaceHandle) {
						if(!wsUUIDs.contains(ch.getItemId())) {
							workspaceHandles.add((IWorkspaceHandle)ch);
							// Map keys and values are UUID strings, so the repository UUID is
							// rebuilt with UUID.valueOf below.
							wsIDtoRepoID.put(ch.getItemId().getUuidValue(), lcl.get(lcidx).getRepositoryId().getUuidValue());
							wsUUIDs.add(ch.getItemId());

						}
					}
				}
			}
			Iterator<IWorkspaceHandle> workspaceHandleIter = workspaceHandles.iterator();
			while (workspaceHandleIter.hasNext()) {
				IWorkspaceHandle workspaceHandle = workspaceHandleIter.next();
				try {
					ITeamRepository currRepo = null;
					try {
						// A failure to find the repository leaves currRepo null, and that
						// workspace is skipped.
						currRepo = TeamPlatform.getTeamRepositoryService().getTeamRepository(UUID.valueOf(wsIDtoRepoID.get(workspaceHandle.getItemId().getUuidValue())));
					} catch (Exception ex) {
					}					
					if(currRepo != null) {
						try {
							IWorkspace workspace = Utils.getCompleteItemTryCache(currRepo,
								workspaceHandle, IWorkspace.class);
							IWorkspaceConnection toStreamConnection = Utils.getStream(currRepo,
									workspace, componentHandle, true);
							// The stream found from the workspace must have the same item ID as
							// the requested stream.
							if ((toStreamConnection != null) &&
									toStreamConnection.getResolvedWorkspace().sameItemId(stream)) {
								res.add(workspace);
							}
						}catch (NotLoggedInException e) {
							reportNotLoggedException(currRepo, e);
						}
					}
				} catch (ItemNotFoundException e) {
					continue;
				}
			}
		}
		return res;
	}

	/**
	 * Refreshes the local changes of the shareables without waiting for the result.
	 */
	public static void refreshLocalChangesList(ArrayList<IShareable> shareables) throws FileSystemException {
		refreshLocalChanges(shareables, true);
	}

	/**
	 * Refresh local changes for shareables synchronously.
	 * 
	 * @param shareables
	 * @throws FileSystemException
	 */
	public static void refreshLocalChangesListSynced(List<IShareable> shareables) throws FileSystemException {
		refreshLocalChanges(shareables, false);
	}

	/**
	 * Asynchronous refresh of a single shareable.
	 */
	public static void refreshLocalChanges(IShareable shareable) throws FileSystemException {
		ArrayList<IShareable> shareables = new ArrayList<>();
		shareables.add(shareable);
		refreshLocalChanges(shareables, true);
	}

	/**
	 * Synchronous refresh of a single shareable; it returns once the refresh has finished.
	 */
	public static void refreshLocalChangesSynced(IShareable shareable) throws FileSystemException {
		ArrayList<IShareable> shareables = new ArrayList<>();
		shareables.add(shareable);
		refreshLocalChanges(shareables, false);
	}

	/**
	 * Both modes use the same refresh type, which traverses everything and recomputes known
	 * changes; only blocking differs.
	 */
	private static void refreshLocalChanges(List<IShareable> shareables, boolean isAsync) throws FileSystemException {
		ILocalChangeManager localChangeManager = FileSystemCore.getSharingManager().getLocalChangeManager();
		if (isAsync) {
			localChangeManager.refreshChangesAsync(shareables,
					ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN);
		} else {
			localChangeManager.refreshChanges(shareables,
					ILocalChangeManager.RefreshType.TRAVERSE_ALL_WITH_RECOMPUTE_OF_KNOWN, null);
		}
	}

	/**
	 * Returns the handle of the loaded workspace whose component and connection match the
	 * shareable's local change, or null. The loop has no break, so the last matching configuration
	 * wins.
	 */
	public static IWorkspaceHandle getWorkspaceHandleFromShareable(IShareable shareable) throws FileSystemException {
		IWorkspaceHandle res = null;
		ISandbox sandbox = shareable.getSandbox();
		ILocalChange localChange = shareable.getChange(null);
		List<LoadedConfigurationDescriptor> allLoadedConfigs = new ArrayList<LoadedConfigurationDescriptor>();
		allLoadedConfigs.addAll(sandbox.allLoadedConfigurations(null));
		IComponentHandle localChangeComponentHandle = localChange.getComponent();
		IContextHandle localChangeContextHandle = localChange.getConnection();
		for (LoadedConfigurationDescriptor lcd : allLoadedConfigs) {
			IComponentHandle componentHandle = lcd.getComponentHandle();
			if (componentHandle.sameItemId(localChangeComponentHandle)) {
				IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) lcd.getConnectionHandle();
				if (workspaceHandle.sameItemId(localChangeContextHandle)) {
					res = workspaceHandle;
				}
			}
		}
		return res;
	}

	/**
	 * Remembers the repository UUID for each workspace and component pair. The key is the
	 * workspace UUID string followed directly by the component UUID string.
	 */
	private static Map<String, UUID> workspaceComponentRepositoryMap = new HashMap<>();

	/**
	 * Returns the repository that the shareable belongs to, or null. A share's workspace and
	 * component pair is answered from the cache when possible. Otherwise the sandbox's loaded
	 * configurations are searched and any match is stored in the cache.
	 */
	public static ITeamRepository getRepository(IShareable shareable) throws FileSystemException {
		ITeamRepository res = null;
		UUID repositoryUUID = null;
		IShare share = shareable.getShare(null);
		IWorkspaceHandle workspaceHandle = null;
		IComponentHandle componentHandle = null;
		if (share != null) {
			ISharingDescriptor shringDescriptor = share.getSharingDescriptor();
			workspaceHandle = (IWorkspaceHandle) shringDescriptor.getConnectionHandle();
			componentHandle = shringDescriptor.getComponent();
			String key = workspaceHandle.getItemId().getUuidValue() + componentHandle.getItemId().getUuidValue();
			repositoryUUID = workspaceComponentRepositoryMap.get(key);
		}
		// The configurations are searched only when the cache has no answer or the shareable has
		// no share.
		if (repositoryUUID == null) {
			ISandbox sandbox = shareable.getSandbox();
			List<LoadedConfigurationDescriptor> allLoadedConfigs = new ArrayList<LoadedConfigurationDescriptor>();
			allLoadedConfigs.addAll(sandbox.allLoadedConfigurations(null));
			IVersionableHandle vh = shareable.getVersionable(null);
			for (LoadedConfigurationDescriptor lcd : allLoadedConfigs) {
				IComponentHandle lcdComponentHandle = lcd.getComponentHandle();
				IWorkspaceHandle lcdWorkspaceHandle = (IWorkspaceHandle) lcd.getConnectionHandle();
				try {
					String key = lcdWorkspaceHandle.getItemId().getUuidValue()
							+ lcdComponentHandle.getItemId().getUuidValue();
					// When the share gave a workspace and component, only the configuration for
					// that exact pair can match.
					if ((workspaceHandle != null) && (componentHandle != null)) {
						if (lcdWorkspaceHandle.sameItemId(workspaceHandle) && lcdComponentHandle.sameItemId(componentHandle)) {
							repositoryUUID = lcd.getRepositoryId();
							workspaceComponentRepositoryMap.put(key, repositoryUUID);
							break;
						}
					} else if (vh != null) {
						IShareable currSharable = sandbox.findShareable(lcdWorkspaceHandle, lcdComponentHandle, vh,
								null);
						if ((currSharable != null)
								&& currSharable.getFullPath().equals(shareable.getFullPath())) {
							if (lcdWorkspaceHandle.sameItemId(workspaceHandle)
									&& lcdComponentHandle.sameItemId(componentHandle)) {
								repositoryUUID = lcd.getRepositoryId();
								workspaceComponentRepositoryMap.put(key, repositoryUUID);
								break;
							}
						}
					} else {
						IRelativeLocation newLocationRelativeToRoot = shareable.getFullPath()
								.getLocationRelativeTo(sandbox.getRoot());
						IShareable currSharable = sandbox.findShareable(newLocationRelativeToRoot, ResourceType.FILE);
						if (currSharable == null) {
							currSharable = sandbox.findShareable(newLocationRelativeToRoot, ResourceType.FOLDER);
						}
						if (currSharable == null) {
							currSharable = sandbox.findShareable(newLocationRelativeToRoot, ResourceType.SYMBOLIC_LINK);
						}
						if ((currSharable != null) && currSharable.getFullPath().equals(shareable.getFullPath())) {
							repositoryUUID = lcd.getRepositoryId();
							if (lcdWorkspaceHandle.sameItemId(workspaceHandle)
									&& lcdComponentHandle.sameItemId(componentHandle)) {
								repositoryUUID = lcd.getRepositoryId();
								workspaceComponentRepositoryMap.put(key, repositoryUUID);
								break;
							}
						}

					}
				} catch (TeamRepositoryException e) {
				} catch (IllegalStateException e) {
				}
			}
		} 
		if(repositoryUUID != null) {
			res = TeamPlatform.getTeamRepositoryService().getTeamRepository(repositoryUUID);
		}
		return res;
	}

	/**
	 * Logs that the repository is not logged in, with a placeholder name when the repository has
	 * none.
	 */
	private static void reportNotLoggedException(ITeamRepository repository, Exception e) {
		String repositoryName = repository.getName();
		if (repositoryName == null) {
			repositoryName = Messages.RepositoryNameWasNotSet;
		}
		String errorMessage = NLS.bind(Messages.WorkspaceRepositoryIsNotLoggedIn, repositoryName);
		logException("com.ibm.rational.rhapsody.rtc.integration", errorMessage, StatusManager.LOG, e); //$NON-NLS-1$
	}

	/**
	 * Returns one ServerData per distinct repository and workspace pair loaded in the registered
	 * sandboxes. Workspaces that cannot be fetched are left out, and repositories that are not
	 * logged in are reported to the log.
	 */
	public static List<ServerData> getallWorkspaces() throws TeamRepositoryException {
		Map<String, IWorkspace> workspacesMap = new HashMap<String, IWorkspace>();
		List<ServerData> retval = new ArrayList<ServerData>();
		ISharingManager sharingManager = FileSystemCore.getSharingManager();
		List<ISandbox> mySandboxes = new ArrayList<>();
		mySandboxes.addAll(sharingManager.getRegisteredSandboxes());
		for (ISandbox sandbox : mySandboxes) {
			List<LoadedConfigurationDescriptor> allLoadedConfigs = new ArrayList<LoadedConfigurationDescriptor>();
			allLoadedConfigs.addAll(sandbox.allLoadedConfigurations(null));
			for (LoadedConfigurationDescriptor lcd : allLoadedConfigs) {
				IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) lcd.getConnectionHandle();
				String repositoryIdStr = lcd.getRepositoryId().getUuidValue();
				// The key joins repository and workspace UUID strings, so one workspace loaded for
				// several components is fetched only once.
				String repositoryWorkspaceKey = repositoryIdStr + workspaceHandle.getItemId().getUuidValue();
				if (!workspacesMap.containsKey(repositoryWorkspaceKey)) {
					ITeamRepository repository = TeamPlatform.getTeamRepositoryService().getTeamRepository(lcd.getRepositoryId());
					if (repository != null) {
						try {
							IWorkspace workspace = getCompleteItemTryCache(repository, workspaceHandle, IWorkspace.class);
							if (workspace != null) {
								workspacesMap.put(repositoryWorkspaceKey, workspace);
								retval.add(new ServerData(repository, workspace, null));
							}
						} catch (NotLoggedInException e) {
							reportNotLoggedException(repository, e);
						}
					}
				}
			}
		}
		return retval;
	}

	/**
	 * Builds RTCNewFileData for a new file from the workspace and component of its local change.
	 * It tries each known repository until one can fetch the component and its hierarchy, and
	 * returns null if none can.
	 */
	public static RTCNewFileData getRTCNewFileData(LocalData localData) throws FileSystemException {
		RTCNewFileData res = null;
		ISharingManager sharingManager = localData.getSharingManager();
		ISandbox sandbox = localData.getSandbox();
		IShareable shareable = localData.getShareable();
		ILocalChange localChange = shareable.getChange(null);
		IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) localChange.getConnection();
		IComponentHandle componentHandle = localChange.getComponent();
		ITeamRepositoryService repositoryService = TeamPlatform.getTeamRepositoryService();
		ITeamRepository[] repositories = repositoryService.getTeamRepositories();
		int index = 0;
		while ((res == null) && (index < repositories.length)) {
			ITeamRepository repository = repositories[index];

			try {
				IComponent component = Utils.getCompleteItemTryCache(repository,
						componentHandle, IComponent.class);
				List<UUID> componentHierarchy = getComponentHierarchy(repository,
						workspaceHandle, component);
				res = new RTCNewFileData(repository, sharingManager, sandbox, workspaceHandle, component,
						componentHierarchy, shareable);
			} catch (TeamRepositoryException e) {
			}
			index++;
		}
		return res;
	}

/**
 * Single-file wrapper around the array version; the element may be null.
 */
public static LocalData getLocalDataWithSharableWithVersionable(FileInfo fileNameInfo)
		throws FileSystemException, SandboxException {
	return getLocalDataWithSharableWithVersionable(new FileInfo[] { fileNameInfo })[0];
}
	/**
	 * Returns LocalData for each file in the same order as the input. An entry stays null when the
	 * file is outside every sandbox or has no shareable. Shareables without a versionable get one
	 * synchronous refresh together and are looked up again.
	 */
	public static LocalData[] getLocalDataWithSharableWithVersionable(FileInfo[] fileNamesInfo) throws FileSystemException,
			SandboxException {
		LocalData[] retLDs = new LocalData[fileNamesInfo.length];
		List<Integer> itemsNeedRefresh = new ArrayList<Integer>();
		List<IShareable> shareablesNeedResfresh = new ArrayList<IShareable>();
		for (int i = 0; i < fileNamesInfo.length; i++) {
			String fullFileName = fileNamesInfo[i].getFullFileName();
			// Files outside every registered sandbox are skipped before any sandbox lookup.
			if (isInSandbox(fullFileName)) {
				LocalData ld = getLocalData(fileNamesInfo[i].getCurrentDirectoryWithSlashes(), fileNamesInfo[i].getFileName());
				IShareable shareable = ld.getShareable();
				if(shareable == null) {
					refreshLocalChangesSynced(shareable);
					ld = getLocalData(fileNamesInfo[i].getCurrentDirectoryWithSlashes(), fileNamesInfo[i].getFileName());
					shareable = ld.getShareable();
				}
				if (shareable != null) {
					IVersionableHandle verHandle = shareable.getVersionable(null);
					// A shareable without a versionable may not yet be known to the local change
					// manager, so it is queued for refresh and its LocalData is kept for now.
					if (verHandle == null) {
						retLDs[i] = ld;
						itemsNeedRefresh.add(i);
						shareablesNeedResfresh.add(ld.getShareable());
					} else {
						retLDs[i] = ld;
					}
				}
			}
		}
		// All queued shareables are refreshed in a single synchronous call instead of one call
		// each.
		if (itemsNeedRefresh.size() > 0) {
			refreshLocalChangesListSynced(shareablesNeedResfresh);
		}
		// After the refresh the file is looked up again by its path. The new LocalData replaces
		// the old one only if it now has a versionable; otherwise the earlier entry remains.
		for (int j = 0; j < itemsNeedRefresh.size(); j++) {
			LocalData ld = retLDs[itemsNeedRefresh.get(j)];
			IRelativeLocation rl = ld.getShareable().getFullPath().getLocationRelativeTo(ld.getSandbox().getRoot());
			IShareable newShareable = ld.getSandbox().findShareable(rl, ResourceType.FILE);
			LocalData newLd = new LocalData(ld.getSandbox(), newShareable, ld.getSharingManager());
			if ((newShareable != null) && (newShareable.getVersionable(null) != null)) {
				retLDs[itemsNeedRefresh.get(j)] = newLd;
			}
		}
		return retLDs;
	}
	/**
	 * Splits each path into parent directory and file name and resolves them all in one batch.
	 */
	public static LocalData[] getVersionableUnitsPaths(List<String> unitsPaths) throws FileSystemException, SandboxException {

		UnitInfo[] fileNameInfo = new UnitInfo[unitsPaths.size()];
		for (int i = 0; i < fileNameInfo.length; i++) {
			File currPathFile = new File(unitsPaths.get(i));
			fileNameInfo[i] = new UnitInfo(currPathFile.getParentFile().getAbsolutePath(), currPathFile.getName(), "", null);
		}
		LocalData[] lds = getLocalDataWithSharableWithVersionable(fileNameInfo);
		return lds;
	}
	/**
	 * Like getRepositoryFromUnit, but throws NotLoggedInException when the repository was found
	 * and is not logged in.
	 */
	public static ITeamRepository getRepositoryFromUnitCheckLogin(IRPUnit pUnit)
			throws FileSystemException, SandboxException, NotLoggedInException {
		ITeamRepository resRep = getRepositoryFromUnit(pUnit);
		if(resRep!=null && !resRep.loggedIn())
			throw new NotLoggedInException(resRep.getRepositoryURI());
		return resRep;
	}

	/**
	 * Returns the repository for the unit's file, or null when it has no LocalData.
	 */
	public static ITeamRepository getRepositoryFromUnit(IRPUnit pUnit) throws FileSystemException, SandboxException {
		ITeamRepository repo = null;
		FileInfo fileNameInfo = new UnitInfo(pUnit);
		LocalData ld = getLocalDataWithSharableWithVersionable(fileNameInfo);
		if (ld != null) {
			repo = getRepository(ld.getShareable());
		}
		return repo;
	}

	/**
	 * Returns the project area that owns the stream fed by the file's workspace, or null. A
	 * team-area owner yields its project area. Configurations later in the list replace the answer
	 * of earlier ones.
	 */
	public static IProjectAreaHandle getProjectAreaFromFileInfo(FileInfo fileInfo) throws TeamRepositoryException, SandboxException {
		Object o=null;
		LocalData ld = getLocalDataWithSharableWithVersionable(fileInfo);
		if (ld != null && ld.getShareable() != null) {
			ISandbox sandbox = ld.getShareable().getSandbox();
			List<LoadedConfigurationDescriptor> allLoadedConfigs = new ArrayList<LoadedConfigurationDescriptor>();
			allLoadedConfigs.addAll(sandbox.allLoadedConfigurations(null));
			for (LoadedConfigurationDescriptor lcd : allLoadedConfigs) {
				IComponentHandle componentHandle = lcd.getComponentHandle();
				IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) lcd.getConnectionHandle();
				try {
					IVersionableHandle versionableH = ld.getShareable().getVersionable(null);
					// This SandboxException is not caught by the TeamRepositoryException handler
					// below, so it leaves the method.
					if(versionableH == null) {
						throw new SandboxException("File not in sandbox:" + ld.getShareable().getFullPath().toOSString());
					}
					IShareable currSharable = sandbox.findShareable(workspaceHandle, componentHandle, versionableH, null);
					// Only configurations that load this versionable at the file's own path are
					// considered.
					if ((currSharable != null) && currSharable.getFullPath().equals(ld.getShareable().getFullPath())) {
						ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(
								lcd.getRepositoryId());
						IWorkspace workspace = Utils.getCompleteItem(repo, workspaceHandle, IWorkspace.class, false);
						IWorkspaceConnection streamConn = Utils.getStream(repo, workspace, componentHandle, true);
						if (streamConn != null) {
							IAuditableHandle streamOwnerHandle = streamConn.getOwner();
							IAuditable streamOwner = Utils.getCompleteItem(repo, streamOwnerHandle, IAuditable.class,false);
							if (streamOwner instanceof IProjectArea) {
								o = streamOwner;
							} else if (streamOwner instanceof ITeamArea) {
								o = ((ITeamArea) streamOwner).getProjectArea();
							}
						}
					}
				} catch (TeamRepositoryException e) {
				}
			}
			return (IProjectAreaHandle) o;
		}
		return (IProjectAreaHandle) o;
	}

	public static IProjectAreaHandle getProjectAreaFromUnit(IRPUnit pUnit) throws TeamRepositoryException, SandboxException {
		return getProjectAreaFromFileInfo(new FileInfo(pUnit.getFilename(), pUnit.getCurrentDirectory()));
	}

	/**
	 * Sends a raw REST request to the repository URI followed by restUrl and returns the headers
	 * and body of a 200 response. It throws RuntimeException for any other status, and for a
	 * repository that is not a TeamRepository.
	 */
	public static HttpResponseContent callServerRest(ITeamRepository repo, String requestType, String restUrl,
			Map<String, String> headers, byte[] content)
			throws TeamServiceException, TeamRepositoryException, URISyntaxException, IOException {
		HttpResponseContent retRes = null;
		long startTime = System.currentTimeMillis();
		if (repo instanceof TeamRepository) {
			ITeamRawRestServiceClient restServiceClient = ((TeamRepository) repo).getRawRestServiceClient();
			ITeamRawRestServiceClient.IRawRestClientConnection conn = restServiceClient
					.getConnection(new URI(repo.getRepositoryURI() + restUrl).normalize());
			if (headers != null) {
				for (String key : headers.keySet()) {
					conn.addRequestHeader(key, headers.get(key));
				}
			}
			ITeamRawRestServiceClient.IRawRestClientConnection.Response resp = null;
			// The request type is matched ignoring case. POST sends content as "text/json", PUT
			// sends it as "application/zip", and GET ignores content. Any other type sends nothing
			// and returns null.
			if (requestType.equalsIgnoreCase("post")) {
				resp = conn.doPost(new ByteArrayInputStream(content),
						content.length, "text/json");
			}
			else if (requestType.equalsIgnoreCase("get")) {
				resp = conn.doGet();
			}
			else if (requestType.equalsIgnoreCase("put")) {
				resp = conn.doPut(new ByteArrayInputStream(content), content.length, "application/zip");
			}
			long returnTime = System.currentTimeMillis();
			if(resp != null) {
				// The "Status: <code>" text in this message is what isConfigurationContributesToGC
				// looks for to detect a 404.
				if(resp.getStatusCode() == 200) {
					byte[] ba = new byte[1024];
					InputStream is = resp.getResponseStream();
					StringBuilder currResponse = new StringBuilder();
					int bytesRead = 0;
					do {
						if(is != null) {
							bytesRead = is.read(ba);
						} else {
							bytesRead = -1;
						}
						if(bytesRead > 0) {
							// Each 1024-byte chunk is decoded on its own with the platform default
							// charset.
							currResponse.append(new String(ba, 0, bytesRead));
						}
					} while(bytesRead != -1);
					retRes = new HttpResponseContent();
					retRes.setHeaders(resp.getAllResponseHeaders());
					retRes.setBody(currResponse.toString());
				}
				else {
					throw new RuntimeException("Error during server call. Status: " + resp.getStatusCode() + " : " + resp.getStatusText());
				}
			}
			long endTime = System.currentTimeMillis();
			// When the MeasureHTTPRequestTime property is set, the time until the response and the
			// time spent reading it are printed separately.
			if (System.getProperty("com.ibm.rational.rhapsody.rtc.integration.internal.MeasureHTTPRequestTime") != null) {
				String readDataTime = "Http data read in: " + (endTime-returnTime) + " ms";
				String reqRetime = "Http data returned in: " + (returnTime-startTime) + " ms";
				System.out.println(reqRetime);
				System.out.println(readDataTime);
			}
		} else
			throw new RuntimeException("Unable to get Team Repository");
		return retRes;
	}

	/**
	 * Deletes the unit's file, or its folder, from disk and tells the listener. A failed delete is
	 * only logged; the listener still receives both calls. Nothing happens when the file does not
	 * exist.
	 */
	public static void deleteFile(ITeamRepository repo, String path, String fileName, String GUID, String afterSaveAutoOperation,
			String csComment, RhpCMListener rhpCMListener) throws FileSystemException, SandboxException {
		LocalData ld = getLocalData(path, fileName);
		if (ld != null) {
			IShareable unitShareable = ld.getShareable();
			// Without a shareable, the path is built from path and fileName directly.
			File unitFile = unitShareable != null ? new File(unitShareable.getFullPath().toOSString())
					: new File(path, fileName);
			if (unitFile.exists()) {
				boolean isDeletedFolder = unitFile.isDirectory();
				if (!unitFile.delete()) {
					String message = NLS.bind(Messages.FailedToDelete, unitFile.getPath());
					logInfo(message);
				}
				// Status polling is keyed by the path with forward slashes and the file name.
				rhpCMListener.deleteFromStatusPollingRunnable(path.replace(File.separatorChar, '/') + "/" + fileName);
				rhpCMListener.afterUnitSave(path, fileName, GUID, afterSaveAutoOperation, csComment, false, isDeletedFolder);
			}
		}
	}

	/**
	 * Deletes the unit's file only when it exists and is a regular file, then tells the listener.
	 * All exceptions are swallowed.
	 */
	public static void deleteFile(ITeamRepository repo, IRPUnit pUnit, RhpCMListener rhpCMListener) {

		try {
			LocalData ld = getLocalData(pUnit.getCurrentDirectory(), pUnit.getFilename());
			if (ld != null) {
				IShareable unitShareable = ld.getShareable();
				File unitFile = new File(unitShareable.getFullPath().toOSString());
				if (unitFile.exists() && unitFile.isFile()) {
					unitFile.delete();
					rhpCMListener.afterUnitSave(pUnit, false);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Splits a path into directory and file name after turning backslashes into slashes. For
	 * example, "C:\m\a.sbs" gives ["C:/m", "a.sbs"], and a bare name gives ["", name].
	 */
	public static String[] splitToDirAndFileWithSlashes(String fullFileName) {
		String retval[] = new String[2];
		fullFileName = fullFileName.replace('\\', '/');
		int lastPath = fullFileName.lastIndexOf('/');
		if (lastPath != -1) {
			retval[0] = fullFileName.substring(0, lastPath);
			retval[1] = fullFileName.substring(lastPath+1);
		} else {
			retval[0] = "";
			retval[1] = fullFileName;
		}
		return retval;
	}

	/**
	 * Moves a checked-in unit file to a new path and queues the new path for check-in. Nothing
	 * happens when the old file is missing, the target already exists, or the file has no
	 * versionable.
	 */
	public static void renameFile(ITeamRepository repo, String oldPath, String newPath, String[] oldPathAndFile, String[] newPathAndFile,
			UnitInfo oldUnitInfo, UnitInfo newUnitInfo, RhpCMListener rhpCMListener) throws FileSystemException, SandboxException {
		File unitOrigFile = new File(oldPath);
		if (unitOrigFile.exists() && unitOrigFile.isFile()) {
			File unitNewFile = new File(newPath);
			if (!unitNewFile.exists()) {
				// Missing parent folders of the target are created first so the canonical path and
				// the move below can succeed.
				if (!unitNewFile.getParentFile().exists()) {
					unitNewFile.getParentFile().mkdirs();
				}
				try {
					// The target is rebuilt from its canonical parent directory and the new file
					// name. If that fails, the original target is kept.
					unitNewFile = new File(
							unitNewFile.getParentFile().getCanonicalFile().getAbsolutePath() + File.separator + newPathAndFile[1]);
				} catch (Exception ex) {
				}
				LocalData ld = getLocalData(oldUnitInfo.getCurrentDirectoryWithSlashes(), oldUnitInfo.getFileName());
				if (ld.getShareable() != null) {
					IVersionableHandle vHandle = ld.getShareable().getVersionable(null);
					if (vHandle != null) {
						IShareableInternal subShableInternal = (IShareableInternal) ld.getShareable();
						IFileStorage fileStorage = subShableInternal.getFileStorage();
						ILocation newFilePathLocation = new PathLocation(newPath);
						IRelativeLocation newLocationRelativeToRoot = newFilePathLocation
								.getLocationRelativeTo(ld.getSandbox().getRoot());
						// The sandbox's file storage records the move before the file is renamed
						// on disk.
						fileStorage.move(ld.getSandbox(), newLocationRelativeToRoot, null);
						unitOrigFile.renameTo(unitNewFile);
						rhpCMListener.addToPendingCheckinList(newUnitInfo);
					}
				}
			}
		}
	}

	/**
	 * Overload that builds the old and new UnitInfo from split paths, GUID, operation and comment.
	 */
	public static void renameFile(ITeamRepository repo, String oldPath, String newPath, String GUID, String afterSaveAutoOperation,
			String csComment, RhpCMListener rhpCMListener) throws FileSystemException, SandboxException {

		String oldPathAndFile[] = splitToDirAndFileWithSlashes(oldPath);
		String newPathAndFile[] = splitToDirAndFileWithSlashes(newPath);
		UnitInfo oldUnitInfo = new UnitInfo(oldPathAndFile[0], oldPathAndFile[1], GUID, afterSaveAutoOperation, csComment);
		UnitInfo newUnitInfo = new UnitInfo(newPathAndFile[0], newPathAndFile[1], GUID, afterSaveAutoOperation, csComment);
		renameFile(repo,oldPath,newPath,oldPathAndFile,newPathAndFile,
				oldUnitInfo,newUnitInfo,rhpCMListener);
	}
	/**
	 * Overload that builds both UnitInfo objects from the unit itself and its GUID.
	 */
	public static void renameFile(ITeamRepository repo, IRPUnit pUnit, String oldPath, String newPath,
			RhpCMListener rhpCMListener)
			throws FileSystemException, SandboxException {
		String oldPathAndFile[] = splitToDirAndFileWithSlashes(oldPath);
		String newPathAndFile[] = splitToDirAndFileWithSlashes(newPath);
		UnitInfo oldUnitInfo = new UnitInfo(oldPathAndFile[0], oldPathAndFile[1], pUnit.getGUID(),
				pUnit);
		UnitInfo newUnitInfo = new UnitInfo(newPathAndFile[0], newPathAndFile[1], pUnit.getGUID(),
				pUnit);
		renameFile(repo, oldPath, newPath, oldPathAndFile, newPathAndFile,
				oldUnitInfo, newUnitInfo, rhpCMListener);
	}

	/**
	 * Shortcut with no message or exception.
	 */
	public static IStatus returnStatus(int severity) {
		return returnStatus(severity, null, null, null);
	}

	/**
	 * Maps a severity to a status under the integration's plug-in id. OK and any unknown severity
	 * return the shared OK_STATUS.
	 */
	public static IStatus returnStatus(int severity, String pluginId, String message, Throwable exception) {
		IStatus res = null;
		switch (severity) {
		case IStatus.OK:
			res = Status.OK_STATUS;
			break;
		case IStatus.INFO:
			res = new Status(IStatus.INFO, "com.ibm.rational.rhapsody.rtc.integration", message, exception); //$NON-NLS-1$
			break;
		case IStatus.WARNING:
			res = new Status(IStatus.WARNING, "com.ibm.rational.rhapsody.rtc.integration", message, exception); //$NON-NLS-1$
			break;
		case IStatus.ERROR:
			res = new Status(IStatus.ERROR, "com.ibm.rational.rhapsody.rtc.integration", message, exception); //$NON-NLS-1$
			break;
		case IStatus.CANCEL:
			res = new Status(IStatus.CANCEL, "com.ibm.rational.rhapsody.rtc.integration", message, exception); //$NON-NLS-1$
			break;
		default:
			res = Status.OK_STATUS;
			break;
		}
		return res;
	}

	/**
	 * True only when the file lies in a sandbox and has a shareable. Sandbox and file-system
	 * errors give false.
	 */
	public static boolean checkIfCurrentSandboxIsRelevant(String path, String fileName) {
		try {
			LocalData ld = getLocalData(path, fileName);
			if (ld == null) {
				return false;
			}
			IShareable shareable = ld.getShareable();
			if (shareable != null) {
				return true;
			}
			return false;
		} catch (FileSystemException e) {
			return false;
		} catch (SandboxException e) {
			return false;
		}
	}

	/**
	 * Asks the server whether the project contributes to the global configuration and returns the
	 * raw response body. Any error is logged and gives an empty string.
	 */
	public static String isProjectContributesToGC(ITeamRepository repo, String gcUri, String projectUri) {
		try {
			String restUrl="/gc-rmm/isProjectContributesToGC";
			restUrl = Utils.addParam(restUrl, "gcUri", gcUri);
			restUrl = Utils.addParam(restUrl, "projectUri", projectUri);
			HttpResponseContent responseContent = Utils.callServerRest(repo, "Get", restUrl, Utils.addAcceptHeader("text"),
					"".getBytes());
			return responseContent.getBody();
		} catch (Exception e) {
			Utils.logException("com.ibm.rational.rhapsody.rtc.integration", e.getMessage(), StatusManager.LOG, e); //$NON-NLS-1$
			e.printStackTrace();
			return "";
		}
	}
	/**
	 * Form-encodes the value as UTF-8, so spaces become "+". A null value is passed through
	 * unchanged.
	 */
	public static String encodeURI(String uri) {
		try {
			return uri != null ? URLEncoder.encode(uri, "UTF-8") : uri; //$NON-NLS-1$
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return uri;
		}
	}
	/**
	 * Appends name=value, starting with "?" and then "&" once a "?" is present. For example, "/x"
	 * with gcUri "a b" gives "/x?gcUri=a+b". A null URL returns null.
	 */
	public static String addParam(String restUrl, String name, String value) {
		if(restUrl == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(restUrl);
		buf.append(buf.indexOf("?") > -1 ? "&" : "?");//$NON-NLS-1$ //$NON-NLS-2$
		buf.append(name);
		buf.append("=");//$NON-NLS-1$
		buf.append(encodeURI(value));
		return buf.toString();
	}
	/**
	 * Returns a new mutable map holding one Accept header, built with an instance initializer in
	 * an anonymous subclass.
	 */
	public static Map<String, String> addAcceptHeader(final String value) {
		return new HashMap<String, String>() {
			{
				put("Accept", value);
			}
		};
	}

	/**
	 * Returns the stream reached by deliver flows from the workspace that loads the file at its
	 * own path, or null. Configurations with no reachable stream are skipped.
	 */
	public static IWorkspaceHandle getFlowTargetFromFile(FileInfo fileInfo)
			throws FileSystemException, SandboxException {
		LocalData ld = getLocalDataWithSharableWithVersionable(fileInfo);
		if (ld != null && ld.getShareable() != null) {
			ISandbox sandbox = ld.getShareable().getSandbox();
			List<LoadedConfigurationDescriptor> allLoadedConfigs = new ArrayList<LoadedConfigurationDescriptor>();
			allLoadedConfigs.addAll(sandbox.allLoadedConfigurations(null));
			for (LoadedConfigurationDescriptor lcd : allLoadedConfigs) {			
				IComponentHandle componentHandle = lcd.getComponentHandle();
				IWorkspaceHandle workspaceHandle = (IWorkspaceHandle) lcd.getConnectionHandle();
				try {
					IShareable currSharable = sandbox.findShareable(workspaceHandle, componentHandle, ld.getShareable().getVersionable(null), null);
					if ((currSharable != null) && currSharable.getFullPath().equals(ld.getShareable().getFullPath())) {
						ITeamRepository repo = TeamPlatform.getTeamRepositoryService().getTeamRepository(
								lcd.getRepositoryId());
						IWorkspace workspace = Utils.getCompleteItem(repo, workspaceHandle, IWorkspace.class, false);
						IWorkspaceConnection streamConn = Utils.getStream(repo, workspace, componentHandle, true);
						if(streamConn == null)
							continue;
						return streamConn.getResolvedWorkspace();
					}
				} catch (TeamRepositoryException e) {
				}
			}
		} 
		return null;
	}

	/**
	 * Joins the unit's directory and file name with the platform separator.
	 */
	public static IWorkspaceHandle getFlowTargetFromUnit(IRPUnit pUnit)
			throws TeamRepositoryException, SandboxException {
		String fileName = pUnit.getCurrentDirectory() + File.separatorChar + pUnit.getFilename();
		return getFlowTargetFromFile(new FileInfo(fileName));
	}

	/**
	 * Asks the server whether a configuration contributes to the global configuration and returns
	 * the raw body, or an empty string on failure.
	 */
	public static String isConfigurationContributesToGC(ITeamRepository repo, String configId, String gcUri, String resourceUri, String stateId) {
		try {
			String restUrl="/gc-rmm/isConfigurationContributesToGC";
			restUrl = Utils.addParam(restUrl, "gcUri", gcUri);
			// The global configuration URI is sent both as gcUri and as the configuration context
			// parameter.
			restUrl = Utils.addParam(restUrl, OSLC_CONFIG_CONTEXT, gcUri);
			if (resourceUri != null && !resourceUri.isEmpty()) {
				restUrl = Utils.addParam(restUrl, "resourceUri", resourceUri);
			}
			if (configId != null) {
				restUrl = Utils.addParam(restUrl, "configId", configId);
			}
			if (stateId != null) {
				restUrl = Utils.addParam(restUrl, "stateId", stateId);
			}
			HttpResponseContent responseContent = Utils.callServerRest(repo, "Get", restUrl, Utils.addAcceptHeader("text"),
					"".getBytes());
			return responseContent.getBody();
		} catch (Exception e) {
			String msg = e.getMessage();
			// On a 404 with a resource URI, the query is retried once without the resource URI and
			// state ID. The retry has a null resourceUri, so it cannot retry again.
			if (msg != null && resourceUri != null && msg.contains("Status: 404")) {
				// Resource not found: retry without resource URI and state id
				return isConfigurationContributesToGC(repo, configId, gcUri, null, null);
			}
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Tri-state cache for isWindows: -1 means not yet checked.
	 */
	static int isWindowsCheck = -1;

	/**
	 * Checks os.name once, as lower case, for a "windows" prefix, and reuses the answer
	 * afterwards.
	 */
	public static boolean isWindows() {
		if (isWindowsCheck == -1) {
			if ((System.getProperty("os.name").toLowerCase().startsWith("windows")))
				isWindowsCheck = 1;
			else
				isWindowsCheck = 0;
		}
		if (isWindowsCheck == 1)
			return true;
		else
			return false;
	}
	/**
	 * Like getRepositoryFromFullFilePath, but throws NotLoggedInException when the repository was
	 * found and is not logged in.
	 */
	public static ITeamRepository getRepositoryFromFullFilePathCheckLogin(String filePath) throws FileSystemException,
			SandboxException, NotLoggedInException {
		ITeamRepository resRep = getRepositoryFromFullFilePath(filePath); 
		if(resRep!= null && !resRep.loggedIn()) 
			throw new NotLoggedInException(resRep.getRepositoryURI()); 
		return resRep; 
	} 
	/**
	 * Splits the full path as splitToDirAndFileWithSlashes does and resolves the file's
	 * repository, or null.
	 */
	public static ITeamRepository getRepositoryFromFullFilePath(String fullFilePath) throws FileSystemException, SandboxException {
		ITeamRepository retRepo = null;
		fullFilePath = fullFilePath.replace('\\', '/');
		int lastPath = fullFilePath.lastIndexOf('/');
		String oldFileName = null;
		String oldDirName = null;
		if (lastPath != -1) {
			oldDirName = fullFilePath.substring(0, lastPath);
			oldFileName = fullFilePath.substring(lastPath + 1);
		} else {
			oldFileName = fullFilePath;
			oldDirName = "";
		}
		FileInfo fileNameInfo = new UnitInfo(oldDirName, oldFileName, "", null);
		LocalData ld = getLocalDataWithSharableWithVersionable(fileNameInfo);
		if (ld != null) {
			retRepo = getRepository(ld.getShareable());
		}
		return retRepo;
	}

	/**
	 * Reads the showThreadNames system property only once; only the exact value "true" turns it
	 * on.
	 */
	public static boolean showThreadNames() {
		if (!showThreadNameInitialized) {
			showThreadNameInitialized = true;
			String showThreadNamesEnvVarValue = System.getProperty("showThreadNames");
			if (showThreadNamesEnvVarValue != null) {
				if (showThreadNamesEnvVarValue.equals("true")) {
					showThreadNames = true;
				}
			}
		}
		return showThreadNames;
	}

	private static boolean showThreadNames = false;
	private static boolean showThreadNameInitialized = false;

	/**
	 * Returns the work item currently active in the client model.
	 */
	public static IWorkItemHandle getActiveWorkItem() {
		IWorkItemActivationManager wiam = ClientModel.getWorkItemActivationManager();
		return wiam.getActiveWorkItem();
	}
	/**
	 * Links a change set to a work item with the change-request link type. It throws
	 * BacklinkException when the server adds no backlink, and NullPointerException with a message
	 * when either handle has no repository origin.
	 */
	public static void associateChangeRequest(WorkItemLinkInfo workItemLinkInfo,
			IChangeSetHandle changeSetHandle)
			throws TeamRepositoryException, BacklinkException {
		ITeamRepository csTeamRepository = (ITeamRepository)changeSetHandle.getOrigin();
		ITeamRepository wiTeamRepository = (ITeamRepository)workItemLinkInfo.getHandle().getOrigin();
		if(csTeamRepository != null && wiTeamRepository != null) {
			IWorkspaceManager wm = SCMPlatform.getWorkspaceManager(csTeamRepository);
			String extraInfo=null;
			List<String> extraInfos = new ArrayList<String>();
			if (wiTeamRepository != null) {
				// Serialized repository URI and ID of the work item's repository go with the link
				// as extra information.
				extraInfo = ChangeSetLinks.serializeExtraInfo(wiTeamRepository.getRepositoryURI(), wiTeamRepository.getId());
				if (extraInfo != null) {
					extraInfos.add(extraInfo);
				}
			}
			// The link is created through the change set's repository, with the work item's URI
			// and comment as single-element lists.
			CreateLinksResult result =
				wm.createLinks("com.ibm.team.filesystem.oslc_cm.change_request.change_set",
					null, changeSetHandle, Arrays.asList(workItemLinkInfo.getURI()), 
						Arrays.asList(workItemLinkInfo.getComment()), extraInfos, null, true, false,null);
			if(!result.isBacklinksAdded()) {
				throw	new BacklinkException(workItemLinkInfo.getURI());
			}
		}
		else if(csTeamRepository == null) {
			throw new NullPointerException(NLS.bind(Messages.NullPointerTeamRepositoryOriginFromChangeSet,
					changeSetHandle.getItemId().getUuidValue()));
		}
		else if (wiTeamRepository == null) {
			throw new NullPointerException(NLS.bind(Messages.NullPointerTeamRepositoryOriginFromWorkItem,
					workItemLinkInfo.getHandle().getItemId().getUuidValue()));
		}
	}
	/**
	 * Returns the work items linked to the change set, keeping only links whose target is an item
	 * reference to a work item.
	 */
	public static List<IWorkItemHandle> getAttachedWorkItems(IChangeSetHandle changeSetHandle, ITeamRepository teamRepository)
			throws TeamRepositoryException {
		List<IWorkItemHandle> retval = new ArrayList<IWorkItemHandle>();
		List<ILink> links = ChangeSetLinks.findLinks((ProviderFactory) teamRepository.getClientLibrary(ProviderFactory.class),
						changeSetHandle, null);
		for (ILink link : links) {
			IReference targetRef = link.getTargetRef();
				if (targetRef.isItemReference() &&
						(((IItemReference)targetRef).getReferencedItem() instanceof IWorkItemHandle)) {
					retval.add((IWorkItemHandle)((IItemReference)targetRef).getReferencedItem());
				}
		}
		return retval;
	}
	/**
	 * Finds the known repository whose URI equals the start of the work item URI, then fetches the
	 * work item from it. It throws RepositoryNotFoundException when none matches and
	 * NotLoggedInException when the match is not logged in.
	 */
	public static IWorkItemHandle fetchWorkItemFromURI(String workItemURIString)
			throws TeamRepositoryException, URISyntaxException,RepositoryNotFoundException, NotLoggedInException {
		IWorkItemHandle retval=null;
		ITeamRepository teamRepository = null;
		ITeamRepositoryService repositoryService = TeamPlatform.getTeamRepositoryService();
		ITeamRepository[] repositories = repositoryService.getTeamRepositories();
		for (int i=0; (teamRepository == null) && (i < repositories.length); i++) {
			ITeamRepository tracedRepository = repositories[i];
			String repositoryURIString = tracedRepository.getRepositoryURI();
			// Both sides are compared as URI objects over the repository URI's length. For
			// example, a repository URI of 20 characters is compared with the first 20 characters
			// of the work item URI.
			if(workItemURIString.length()>= repositoryURIString.length()) {
				URI repositoryURI = new URI(repositoryURIString);
				String workItemRepositoryURIPartString 
					= workItemURIString.substring(0, repositoryURIString.length());
				URI workItemRepositoryURI = new URI(workItemRepositoryURIPartString);
				if(repositoryURI.equals(workItemRepositoryURI)) {
					teamRepository = tracedRepository;
				}
			}
		}
		if (teamRepository == null) {
			throw new RepositoryNotFoundException(workItemURIString);
		}
		else if (teamRepository.loggedIn()) {
		Location location = Location.location(new URI(workItemURIString));
		// Only a partial item is fetched, with no properties requested.
		retval = (IWorkItemHandle) teamRepository.itemManager().fetchPartialItem(location, 0, null, null);
		}
		else {
			throw new NotLoggedInException(teamRepository.getRepositoryURI());
		}
		return retval;
	}
	/**
	 * 
	 * @param rhapsodyVersion A string like this: '01.08.00.00'
	 * @param apiVersion A string representing API version related to the specified Rhapsody version
	 * @return numeric value combining the dot-separated version parts and the API version
	 */
	public static double getAPIVersion(String rhapsodyVersion,String apiVersion) throws NumberFormatException{
		double retval = 0;
		StringTokenizer st = new StringTokenizer(rhapsodyVersion, ".");
		// The loop runs for exponents 12, 9, 6 and 3, so each part is expected to stay below 1000.
		for(int exponent = 12; exponent > 0; exponent -= 3) {
			int value = 0;
			if(st.hasMoreTokens()){
				String token = st.nextToken();
				try{
					value = Integer.parseInt(token);
				}
				catch(NumberFormatException e){
					String[] bindings = new String[]{token, rhapsodyVersion};
					String errorMessage = NLS.bind(Messages.WrongRTCAPIVersion, bindings);
					logException("com.ibm.rational.rhapsody.rtc.integration", errorMessage, StatusManager.LOG, e); //$NON-NLS-1$
					throw e;
				}
			}
			retval+=value*Math.pow(10, exponent);
		}
		try{
			// A non-numeric API version is logged and the NumberFormatException is rethrown, as
			// for the dotted parts.
			retval += Integer.parseInt(apiVersion); //API version part
		}
		catch(NumberFormatException e){
			String[] bindings = new String[]{apiVersion, apiVersion};
			String errorMessage = NLS.bind(Messages.WrongRTCAPIVersion, bindings);
			logException("com.ibm.rational.rhapsody.rtc.integration", errorMessage, StatusManager.LOG, e); //$NON-NLS-1$
			throw e;
		}
		return retval;
	}
	/**
	 * Reads the version id and API version id from a properties resource on the class path. An
	 * entry is null when its key is absent, and both stay null when loading fails with an
	 * IOException.
	 */
	public static String[] getRhapsodyVersionStrings() {
		String[] retval = new String[2];
		InputStream is = Utils.class.getClassLoader().getResourceAsStream("rtc.integration.api.properties"); //$NON-NLS-1$
		Properties prp = new Properties();
		try {
			prp.load(is);
			retval[0] = prp.getProperty("rhp_version_id_str"); //$NON-NLS-1$
			retval[1] = prp.getProperty("rhp_rtc_integrarion_api_version_id_str"); //$NON-NLS-1$
		} catch (IOException e) {
			logException("com.ibm.rational.rhapsody.rtc.integration", "Failed to locate rtc.properties file", StatusManager.LOG, e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		return retval;
	}
	/**
	 * Runs the host command that reports the API version and takes items 1 and 2 of the result.
	 * Both entries stay null unless exactly two items come back.
	 */
	public static String[] getRhapsodyAndAPIVersionStrings(IRPApplication rhpApp) {
		String[] retval = new String[2];
		IRPCollection result = rhpApp.createNewCollection();
		rhpApp.executeCommand("GetRTCAPIVersion", null, result); //$NON-NLS-1$
		if(result.getCount()==2) {
			retval[0] = (String)result.getItem(1);
			retval[1] = (String)result.getItem(2);
		}
		return retval;
	}
	/**
	 * Returns whether the global configuration is mutable, asking the server once per URI and
	 * caching the answer. A null body or "true", in any case, counts as mutable. Any error gives
	 * true without caching, so the next call asks again.
	 */
	public static boolean isMutableGC(ITeamRepository repo, String gcUri) {
		try {
			if(mutableGCMap == null) {
				mutableGCMap = new HashMap<String, Boolean>();
			}
			if(!mutableGCMap.containsKey(gcUri)) {
				String restUrl="/gc-rmm/isMutableGC";
				restUrl = Utils.addParam(restUrl, "gcUri", gcUri);
				HttpResponseContent responseContent = Utils.callServerRest(repo, "Get", restUrl, Utils.addAcceptHeader("text"),
						"".getBytes());
				String str = responseContent.getBody(); 
				mutableGCMap.put(gcUri, str==null||Boolean.parseBoolean(str));
			}
			return mutableGCMap.get(gcUri);
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}
}
