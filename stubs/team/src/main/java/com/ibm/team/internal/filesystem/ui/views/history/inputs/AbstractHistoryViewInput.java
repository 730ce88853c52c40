package com.ibm.team.internal.filesystem.ui.views.history.inputs;

import com.ibm.team.filesystem.client.internal.namespace.ItemNamespace;
import com.ibm.team.filesystem.ui.configuration.IHistoryEntry;
import com.ibm.team.filesystem.ui.wrapper.AbstractFileSystemItemWrapper;
import com.ibm.team.filesystem.ui.wrapper.FileItemWrapper;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.scm.common.internal.util.StateId;
import com.torlavex.team.standin.Versionable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stand-in for the input of the history view: which states of a file it shows. A query computes
 * the entries, newest first.
 */
public abstract class AbstractHistoryViewInput {
	protected final AbstractFileSystemItemWrapper item;

	protected AbstractHistoryViewInput(AbstractFileSystemItemWrapper item) {
		this.item = item;
	}

	/** Whether the state belongs to this history. */
	protected abstract boolean shows(Versionable state);

	public Object createQuery(Object runner, int maxResults) {
		return new Query(this, maxResults);
	}

	public String toString() {
		return item.getPath();
	}

	/** Computes the history's entries. */
	public static final class Query {
		private final AbstractHistoryViewInput input;
		private final int max;

		Query(AbstractHistoryViewInput input, int max) {
			this.input = input;
			this.max = max;
		}

		public List<IHistoryEntry> computeResult(IProgressMonitor monitor) {
			ItemNamespace ns = input.item.getNamespace();
			List<Versionable> states = ((TeamRepository) ns.repository).states(input.item.getItem().getItemUUID());
			List<IHistoryEntry> entries = new ArrayList<IHistoryEntry>();
			for (int i = states.size() - 1; i >= 0 && entries.size() < max; i--)
				if (input.shows(states.get(i)))
					entries.add(new Entry(states.get(i), i + 1, ns));
			return entries;
		}
	}

	/** One state of the file. */
	static final class Entry implements IHistoryEntry {
		private final Versionable state;
		private final int version;
		private final FileItemWrapper target;

		Entry(Versionable state, int version, ItemNamespace ns) {
			this.state = state;
			this.version = version;
			target = new FileItemWrapper(new StateId(state), state.path(), ns);
		}

		public AbstractFileSystemItemWrapper getTargetItem() {
			return target;
		}

		public String toString() {
			return "Version " + version + "  " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(state.date) + "  "
					+ (state.changeSet == null ? "" : state.changeSet.author + "  " + state.changeSet.comment) + "  ("
					+ state.content.length + " bytes, state " + state.getStateId() + ")";
		}
	}
}
