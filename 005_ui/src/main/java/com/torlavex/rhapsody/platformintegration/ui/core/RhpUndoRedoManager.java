/*
 * Mirrors the application's undo and redo availability into the Eclipse operation history, under
 * the workbench undo context. refreshRhapUndoRedo compares each direction of the history with
 * app.canUndo and app.canRedo. Where the history offers a step the application lacks, it strips
 * every operation in that direction; where the application offers one the history lacks, it adds a
 * placeholder RhpUndoRedoOperation. A redo placeholder is executed and then undone so it lands on
 * the redo stack, and bFakeUndo makes that undo a no-op. Real undo and redo forward to the
 * application and schedule another refresh, so the next placeholder appears.
 */
package com.torlavex.rhapsody.platformintegration.ui.core;

import com.torlavex.rhapsody.core.IRPApplication;
import com.torlavex.rhapsody.wfi.core.RhapsodyAppManager;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.AbstractOperation;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoContext;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.commands.operations.LinearUndoEnforcer;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class RhpUndoRedoManager {

	/**
	 * Static and set by the constructor, so GetUndoContext returns null until one instance exists.
	 */
	private static IUndoContext m_theUndoContext = null;

	public static IUndoContext GetUndoContext() {
		return m_theUndoContext;
	}

	public RhpUndoRedoManager() {
		IOperationHistory operationHistory = OperationHistoryFactory
				.getOperationHistory();
		// The approver keeps undo and redo linear within the context.
		operationHistory.addOperationApprover(new LinearUndoEnforcer());

		// We use the Workbench undo context
		m_theUndoContext = PlatformUI.getWorkbench().getOperationSupport().getUndoContext();
	}

	private enum enumUndoRedo {
		Undo, Redo
	}

	public void refreshRhapUndoRedo() {

		IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
		if (app == null)
			return;

		IOperationHistory operationHistory = OperationHistoryFactory
				.getOperationHistory();

		// For each direction only the mismatched cases act: history has it but the application
		// does not, so it is cleaned; the application has it but the history does not, so one
		// operation is created.
		if (operationHistory.canRedo(m_theUndoContext)) {
			if (app.canRedo() == 0)
				cleanHistory(enumUndoRedo.Redo, operationHistory);
		} else {
			if (app.canRedo() != 0)
				createOperation(enumUndoRedo.Redo, operationHistory);
		}

		if (operationHistory.canUndo(m_theUndoContext)) {
			if (app.canUndo() == 0)
				cleanHistory(enumUndoRedo.Undo, operationHistory);
		} else {
			if (app.canUndo() != 0)
				createOperation(enumUndoRedo.Undo, operationHistory);
		}
	}

	private static void cleanHistory(enumUndoRedo eUndoRedo,
			IOperationHistory operationHistory) {
		// Replacing an operation with an empty array removes it from the history.
		IUndoableOperation emptyOp[] = new IUndoableOperation[0];
		// Repeats until no operation is left in that direction for the context.
		while (true) {
			IUndoableOperation curOp = (eUndoRedo == enumUndoRedo.Undo) ? operationHistory
					.getUndoOperation(m_theUndoContext) : operationHistory
					.getRedoOperation(m_theUndoContext);
			if (curOp != null)
				operationHistory.replaceOperation(curOp, emptyOp);
			else
				// No more to do
				break;
		}
	}

	private void createOperation(enumUndoRedo eUndoRedo,
			IOperationHistory operationHistory) {
		IUndoableOperation newOperation = new RhpUndoRedoOperation(this);
		newOperation.addContext(m_theUndoContext);
		// Adding without executing leaves the placeholder on the undo stack.
		operationHistory.add(newOperation);
		if (eUndoRedo == enumUndoRedo.Redo) // Auto-undo it to bring it to
											// "redo" state with "undo"
											// availability
		{
			try {
				// Execute sets bFakeUndo, so the following undoOperation only clears it and moves
				// the placeholder to the redo stack without calling app.undo. An
				// ExecutionException is ignored.
				operationHistory.execute(newOperation, null, null);
				operationHistory.undoOperation(newOperation, null, null);
			} catch (ExecutionException ee) {
			}
		}
	}

	public final class RhpUndoRedoOperation extends AbstractOperation {

		private final RhpUndoRedoManager m_UndoRedoManager;
		/**
		 * True between execute and the next undo, marking that undo as the staging step and not a
		 * real one.
		 */
		private boolean bFakeUndo = false;

		public RhpUndoRedoOperation(RhpUndoRedoManager undoRedoManager) {
			super("Rhapsody operation");
			m_UndoRedoManager = undoRedoManager;
		}

		public IStatus execute(IProgressMonitor monitor, IAdaptable info)
				throws ExecutionException {
			bFakeUndo = true;
			return Status.OK_STATUS;
		}

		public IStatus redo(IProgressMonitor monitor, IAdaptable info)
				throws ExecutionException {

			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			// Returning a cancel status tells the history that nothing was redone.
			if (app == null || app.canRedo() == 0)
				return Status.CANCEL_STATUS;

			// A non-zero return is success; zero gives CANCEL_STATUS.
			if (app.redo() != 0) {
				// The refresh is deferred to run after the history has finished handling this
				// redo, so it sees the updated stacks.
				Display.getCurrent().asyncExec(new Runnable() {
					@Override
					public void run() {
						m_UndoRedoManager.refreshRhapUndoRedo();
					}
				});
				return Status.OK_STATUS;
			} else
				return Status.CANCEL_STATUS;
		}

		public IStatus undo(IProgressMonitor monitor, IAdaptable info)
				throws ExecutionException {

			if (bFakeUndo == true) {
				bFakeUndo = false;
				return Status.OK_STATUS;
			}

			IRPApplication app = RhapsodyAppManager.getRhapsodyApplication();
			if (app == null || app.canUndo() == 0)
				return Status.CANCEL_STATUS;

			if (app.undo() != 0) {
				Display.getCurrent().asyncExec(new Runnable() {
					@Override
					public void run() {
						m_UndoRedoManager.refreshRhapUndoRedo();
					}
				});
				return Status.OK_STATUS;
			} else
				return Status.CANCEL_STATUS;
		}

		/**
		 * These three always return true, so the refresh and the application checks inside undo
		 * and redo are what decide availability.
		 */
		public boolean canExecute() {
			return true;
		}

		public boolean canRedo() {
			return true;
		}

		public boolean canUndo() {
			return true;
		}
	}
}
