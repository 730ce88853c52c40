/*
 * Background job that finds the RTC history of one file, with a UI step that shows it later.
 * handle drives the work: createVersionableHistoryInput builds the history inputs by reflection,
 * createQuery builds the query on the display thread, and computeResult runs that query and picks
 * out matching history entries. The results stay in fields that the UI step reads afterwards.
 * showHistoryView opens the history for the versionable input and selects the requested entry if
 * one was found. Files the job cannot resolve always end in a MessageToUserException.
 */
package com.ibm.rational.rhapsody.rtc.integration.internal.history;

import com.ibm.rational.rhapsody.rtc.integration.internal.jobs.AbsRhpUnitHandlerJob;
import com.ibm.rational.rhapsody.rtc.integration.internal.pendingchanges.INewUnresolvedFileHandler;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.LocalData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.MessageToUserException;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Messages;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.RTCFileData;
import com.ibm.rational.rhapsody.rtc.integration.internal.utils.Utils;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.namespace.ItemNamespace;
import com.ibm.team.filesystem.ui.configuration.IHistoryEntry;
import com.ibm.team.filesystem.ui.wrapper.AbstractFileSystemItemWrapper;
import com.ibm.team.filesystem.ui.wrapper.FileItemWrapper;
import com.ibm.team.foundation.common.util.Adapters;
import com.ibm.team.internal.filesystem.ui.adapters.FileStateSelectionTester;
import com.ibm.team.internal.filesystem.ui.views.history.HistoryView;
import com.ibm.team.internal.filesystem.ui.views.history.HistoryViewUtil;
import com.ibm.team.internal.filesystem.ui.views.history.inputs.AbstractHistoryViewInput;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.rcp.ui.utils.UIContext;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.util.StateId;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.team.ui.TeamUI;
import org.eclipse.team.ui.history.IHistoryPage;

public class HistoryDataManagerJob extends AbsRhpUnitHandlerJob implements INewUnresolvedFileHandler {

	private AbstractHistoryViewInput allStatesInput;
	private IHistoryEntry currentHistoryEntry;
	private String errorMessage;
	/**
	 * Stored in errorMessage when the history scan does not reach the requested state.
	 */
	private final String NON_DELIVERED_CHECK_IN_ERROR = "Referenced file state (version) could not be found"; //$NON-NLS-1$
	/**
	 * Built by createQuery on the display thread and read by computeResult; it stays null until
	 * createQuery has run.
	 */
	private Object query;
	private IHistoryEntry requestedStateHistoryEntry;
	/**
	 * The state to select in the history. createVersionableHistoryInput resets it to null, and
	 * while it is null computeResult skips the scan and reports success.
	 */
	private UUID stateIdUUID;
	private final UIContext uiContext;
	private AbstractHistoryViewInput versionableHistoryInput;

	public HistoryDataManagerJob(String jobName, UIContext uiContext, String path, String fileName) {
		super(jobName, path, fileName);
		this.uiContext = uiContext;
		// Registers this job as its own handler, so an unresolved file ends the job with the
		// no-history message.
		setNewUnresolvedFileHandler(this);
	}

	/**
	 * Needs createQuery to have run first. Returns false when the scan finds no entry for
	 * stateIdUUID, or when anything throws, after printing the stack trace. An entry whose state
	 * equals the handle's current state goes to currentHistoryEntry.
	 */
	public boolean computeResult(IVersionableHandle versionableHandle) {
		boolean res = true;
		try {
			UUID currentStateId = versionableHandle.getStateId();
			List<IHistoryEntry> queryResult = HistoryViewQueryWrapper.computeResult(query, null);

			Iterator<IHistoryEntry> historyEntryIterator = queryResult.iterator();

			if (stateIdUUID != null) {
				boolean historyEntriesLocated = false;
				// Stops at the first entry that matches the requested state, so a current-state
				// entry that comes later is never reached and currentHistoryEntry keeps its
				// earlier value.
				while (!historyEntriesLocated && historyEntryIterator.hasNext()) {
					IHistoryEntry historyEntry = historyEntryIterator.next();
					AbstractFileSystemItemWrapper abstractFileSystemItemWrapper = historyEntry.getTargetItem();
					if (abstractFileSystemItemWrapper.getFileItem().getStateUUID().equals(stateIdUUID)) {
						requestedStateHistoryEntry = historyEntry;
					} else if (abstractFileSystemItemWrapper.getFileItem().getStateUUID().equals(currentStateId)) {
						currentHistoryEntry = historyEntry;
					}
					historyEntriesLocated = requestedStateHistoryEntry != null;
					// Set after each entry that is not the requested one and never cleared here,
					// so a scan that later finds a match can still leave this text set.
					if (!historyEntriesLocated && (requestedStateHistoryEntry == null)) {
						errorMessage = NON_DELIVERED_CHECK_IN_ERROR;
					}
				}

				if (!historyEntriesLocated) {
					res = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}
		return res;
	}
	
	/**
	 * Precondition: allStatesInput must come from a successful createVersionableHistoryInput; if
	 * it is null, this throws a NullPointerException.
	 */
	public void createQuery(final UIContext uiContext) {
		query = allStatesInput.createQuery(uiContext.getUserOperationRunner(), 1000);
	}

	/**
	 * Returns false and prints the trace on any exception. A null result from either reflective
	 * helper does not count as a failure here; it only surfaces later, in createQuery or
	 * showHistoryView.
	 */
	public boolean createVersionableHistoryInput(IWorkspaceHandle workspace, IComponent component,
			IVersionableHandle versionable) {
		boolean res = true;
		try {
			stateIdUUID = null;
			final ILocation location = new PathLocation(Utils.calculateVersionableRelativePath(workspace, component, versionable));
			// The location string loses its first character, so a location of /dir/a.txt becomes
			// dir/a.txt. The namespace comes from the workspace's origin, cast to ITeamRepository.
			final FileItemWrapper fiw = new FileItemWrapper(new StateId(versionable), location.toString().substring(1), ItemNamespace.getNamespace((ITeamRepository)workspace.getOrigin(), workspace, component));
			
			versionableHistoryInput = getVersionableHistoryViewInputInstance(fiw);
			allStatesInput = getAllStatesInput(versionableHistoryInput);

		} catch (Exception e) {
			e.printStackTrace();
			res = false;
		}
		return res;
	}

	/**
	 * Tries a public no-argument getAllStatesInput first, then one that takes an IProgressMonitor,
	 * called with null. Errors are swallowed, and null is returned when neither call yields an
	 * AbstractHistoryViewInput.
	 */
	private AbstractHistoryViewInput getAllStatesInput(AbstractHistoryViewInput historyInput) {
		AbstractHistoryViewInput retVal = null;
		
		try {
			Method getAllStatesInputMethod = historyInput.getClass().getMethod("getAllStatesInput"); //$NON-NLS-1$
			Object retObj = getAllStatesInputMethod.invoke(historyInput);
			if(retObj instanceof AbstractHistoryViewInput)
				retVal = (AbstractHistoryViewInput)retObj;
		} catch(Exception e) {
		}
		
		if(retVal == null) {
			try {
				Method getAllStatesInputMethod = historyInput.getClass().getMethod("getAllStatesInput", IProgressMonitor.class); //$NON-NLS-1$
				// The cast to Object passes null as the one argument rather than as a null
				// argument array.
				Object retObj = getAllStatesInputMethod.invoke(historyInput, (Object)null);
				if(retObj instanceof AbstractHistoryViewInput)
					retVal = (AbstractHistoryViewInput)retObj;
			} catch(Exception e) {
			}
		}
		
		return retVal;
	}

	/**
	 * Looks for a declared constructor of VersionableInWorkspaceHistoryViewInput that takes
	 * exactly one AbstractFileSystemItemWrapper, and makes it accessible. If the class, the
	 * constructor or the result type does not fit, it falls back to the public constructor of
	 * VersionableHistoryInput. Returns null if both attempts fail.
	 */
	private AbstractHistoryViewInput getVersionableHistoryViewInputInstance(FileItemWrapper fiw) {
		boolean shouldTry406Class = false;
		AbstractHistoryViewInput retVal = null;
		
		try {
			Class versionableInWorkspaceHistoryViewInput = this.getClass().getClassLoader().loadClass("com.ibm.team.internal.filesystem.ui.views.history.inputs.VersionableInWorkspaceHistoryViewInput"); //$NON-NLS-1$
			Constructor[] consts = versionableInWorkspaceHistoryViewInput.getDeclaredConstructors();
			
			Constructor constructor = null;
			for(int i=0; i<consts.length; i++) {
				if((consts[i].getParameterTypes() != null) &&
						(consts[i].getParameterTypes().length == 1) &&
						consts[i].getParameterTypes()[0].equals(AbstractFileSystemItemWrapper.class)) {
					constructor = consts[i];
					constructor.setAccessible(true);
					break;
				}
			}
			
			// When no constructor matched, constructor is null and this line throws; the catch
			// turns that into the fallback.
			Object instance = constructor.newInstance(fiw);
			if(instance instanceof AbstractHistoryViewInput) {
				retVal = (AbstractHistoryViewInput)instance;
			} else {
				shouldTry406Class = true;
			}
		} catch (Exception e) {
			shouldTry406Class = true;
		}
		
		if(shouldTry406Class) {
			try {
				Class versionableHistoryViewInput = this.getClass().getClassLoader().loadClass("com.ibm.team.internal.filesystem.ui.views.history.inputs.VersionableHistoryInput");
				Constructor constructor = versionableHistoryViewInput.getConstructor(AbstractFileSystemItemWrapper.class);
				Object instance = constructor.newInstance(fiw);
				
				if(instance instanceof AbstractHistoryViewInput) {
					retVal = (AbstractHistoryViewInput)instance;
				}
			} catch(Exception subE) {
				subE.printStackTrace();
			}
		}
		
		return retVal;
	}

	public void executeonUI(UIContext uiContext) {
		showHistoryView(uiContext);
	
	}

	public IHistoryEntry getCurrentHistoryEntry() {
		return currentHistoryEntry;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
	/**
	 * Adapts the current history page to HistoryView; the result is null when the page does not
	 * adapt.
	 */
	private HistoryView getHistoryView() {
		HistoryView res = null;
		IHistoryPage page = TeamUI.getHistoryView().getHistoryPage();
		res = (HistoryView) Adapters.getAdapter(page, HistoryView.class);

		return res;
	}
	public IHistoryEntry getRequestedStateHistoryEntry() {
		return requestedStateHistoryEntry;
	}

	public AbstractHistoryViewInput getVersionableHistoryInput() {
		return versionableHistoryInput;
	}

	/**
	 * Opens the history for the versionable input first. The requested state is selected only if
	 * computeResult found it, and only if the tester accepts that entry.
	 */
	public void showHistoryView(UIContext uiContext) {
		HistoryViewUtil.showHistory(uiContext, versionableHistoryInput);
		
		if(requestedStateHistoryEntry != null) {
			HistoryView historyView = getHistoryView();
			FileStateSelectionTester fileStateSelectionTester = new FileStateSelectionTester(requestedStateHistoryEntry.getTargetItem().getFileItem());
			if(fileStateSelectionTester.select(requestedStateHistoryEntry)) {
				historyView.setSelection(fileStateSelectionTester);
			}
		}
	}

	/**
	 * Runs the three steps in order and turns either failure into a RuntimeException carrying the
	 * retrieval-failure message. Otherwise it returns OK, leaving the results in the fields.
	 */
	@Override
	protected IStatus handle(RTCFileData rtcFileData) throws TeamRepositoryException {

		IVersionableHandle versionableHandle = rtcFileData.getVersionableHandle();

		if (createVersionableHistoryInput(rtcFileData.getWorkspace(), rtcFileData.getComponent(), versionableHandle)) {

			// syncExec blocks this job until createQuery has returned, so computeResult reads the
			// query built for this input.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					createQuery(uiContext);
				}
			});

			if (!computeResult(versionableHandle)) {

				throw new RuntimeException(Messages.HistoryDataManagerJob_FailedToRetrieveHistory);
			}
		} else {

			throw new RuntimeException(Messages.HistoryDataManagerJob_FailedToRetrieveHistory);
		}

		return Status.OK_STATUS;
	}

	@Override
	public void handleNewUnresolvedFile(LocalData localData) throws FileSystemException, TeamRepositoryException, MessageToUserException {
		// Ends the job with the no-history message for every unresolved file, whatever its local
		// data.
		throw new MessageToUserException(Messages.HistoryDataManagerJobNoHistory);
	}
}
