/*
 * Refreshes the remote state of working directories, with one task per directory. Each instance is
 * a ChangeMatcher bound to a directory, a view key and a main window. matches finds the owning
 * directory and runs a QueryRunner over it. It then calls refreshState, which runs a
 * RemoteStateUpdater through that runner. The static helpers turn selections into a TaskChain
 * holding one instance per node and add it as a step to a caller's chain. queueRefresh and
 * queueRefreshAll pass work for a node's changed files to the window's dialog factory and do
 * nothing when there are none. refreshAll runs the same query and refresh in a loop over nodes,
 * reporting through a ProgressIterator.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class RemoteStateRefresher implements ChangeMatcher {

	private static final Logger2 LOG = ProviderRegistry.lookup("sm.meta.remotestate");

	private final WorkingDirectoryNode repository;
	private final ViewKey provider;
	private final MainWindow context;

	public static boolean refreshState(WorkingDirectoryNode repo, QueryRunner runner, DoubleListener progress, DiffController diffController, ResultHandler3 errorHandler) {
		return runner.runFor(RemoteStateUpdater.create(repo, diffController, progress), progress, errorHandler);
	}

	public static void scheduleStateRefresh(Object files, MainWindow context, TaskChain chain) {
		ListenerRegistry dialogFactory = context.createDialogFactory();
		Applier action = collectStates(files, context);
		OneShotSignal completion = new OneShotSignal(false);
		ReleasingAction releasedAction = new ReleasingAction(action, completion);
		// completion starts unset and is given both to the releasing wrapper and to the step,
		// which ties the two together.
		chain.addStep(new RemoveAndReleaseAction(dialogFactory, releasedAction, completion), 25, true);
	}

	public static void queueRefresh(WorkingDirectoryNode node, ViewKey provider, MainWindow context) {
		Collection files = TreeUtils.collectChangedFiles(node);
		if (!files.isEmpty()) {
			context.createDialogFactory().removeEventListener(new BatchCommandAction(files, provider, context));
		}
	}

	public static void queueRefreshAll(WorkingDirectoryNode node, ViewKey provider, MainWindow context) {
		Collection files = TreeUtils.collectChangedFiles(node);
		if (!files.isEmpty()) {
			context.createDialogFactory().removeEventListener(buildRefreshTask(files, provider, context));
		}
	}

	public static void scheduleStateLoad(Object files, MainWindow context, TaskChain chain) {
		ListenerRegistry dialogFactory = context.createDialogFactory();
		Applier action = collectStates(files, context);
		chain.addStep(new ForwardingAction(dialogFactory, action), 1, true);
	}

	private RemoteStateRefresher(WorkingDirectoryNode repository, ViewKey provider, MainWindow context) {
		this.repository = Preconditions.requireNonNull(repository);
		this.provider = Preconditions.requireNonNull(provider);
		this.context = Preconditions.requireNonNull(context);
	}

	public final boolean matches(DoubleListener progress, Selectable selection, ConnectionLog refreshable) {
		// Without an owning directory the task ends with false, before any logging or query.
		WorkingDirectoryNode tree = repository.findOwningDirectory(true);
		if (tree == null) {
			return false;
		}
		LOG.debug("Refreshing remote state for " + tree.getFile().getAbsolutePath());
		FileSyncContext provider = FileSyncContext.create(tree, OutputSink.DEFAULT, this.context.getPreferencesStore(), this.provider, this.context);
		QueryRunner runner = QueryRunner.ofAttachment(provider, tree, this.context.getApplication().getStatusCache());
		// Progress is split into 0.0 to 0.8 for the query and 0.8 to 1.0 for loading the states. A
		// failed query returns false without loading anything.
		if (!runner.runWithAttachment(SubProgress.forFraction(progress, 0.0, 0.8), selection, refreshable, this.context.getPreferencesStore())) {
			return false;
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug("Loading remote states for " + tree.getFile().getAbsolutePath());
		}
		return refreshState(tree, runner, SubProgress.forFraction(progress, 0.8, 1.0), this.context.getProcessRunner(), this.context.getPreferencesStore());
	}

	/**
	 * Uses the same three fields that equals compares. Equal instances share the context and
	 * repository references and have equal providers, so they hash alike.
	 */
	public final int hashCode() {
		int result = this.repository.hashCode();
		result = 31 * result + this.provider.hashCode();
		result = 31 * result + this.context.hashCode();
		return result;
	}

	public final boolean equals(Object candidate) {
		if (candidate == null || getClass() != candidate.getClass()) {
			return false;
		}
		RemoteStateRefresher other = (RemoteStateRefresher)candidate;
		if (this.context != other.context || this.repository != other.repository || !this.provider.equals(other.provider)) {
			return false;
		}
		return true;
	}

	private static Applier collectStates(Object files, MainWindow context) {
		Collection trees = new ArrayList();
		// files may be anything _Iterable.iterator accepts, and the window's navigator view key is
		// used for every resulting task.
		for (Iterator i = _Iterable.iterator(files); i.hasNext();) {
			// Every element of files must be a RootFileSelection; its getLastOrBase result is what
			// gets refreshed.
			trees.add(((RootFileSelection)i.next()).getLastOrBase());
		}
		ViewKey view = context.getEventHandler().getConfig().getNavigator();
		return buildRefreshTask(trees, view, context);
	}

	private static Applier buildRefreshTask(Collection nodes, ViewKey options, MainWindow context) {
		TaskChain chain = new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());
		for (Iterator i = nodes.iterator(); i.hasNext();) {
			// Every element of nodes must be a WorkingDirectoryNode or the cast fails. Tasks are
			// added in the collection's iteration order.
			chain.addAction(new RemoteStateRefresher((WorkingDirectoryNode)i.next(), options, context), 25, false);
		}
		return chain;
	}

	static void refreshAll(Collection nodes, ViewKey options, MainWindow context, DoubleListener lm) {
		// Unlike matches, this skips the owning-directory lookup and ignores the boolean from
		// refreshState, so a directory whose refresh returns false does not stop the loop.
		ProgressIterator it = new ProgressIterator(nodes, lm);
		while (it.hasNext()) {
			WorkingDirectoryNode dir = (WorkingDirectoryNode)it.next();
			FileSyncContext provider = FileSyncContext.create(dir, OutputSink.DEFAULT, context.getPreferencesStore(), options, context);
			QueryRunner runner = QueryRunner.ofAttachment(provider, dir, context.getApplication().getStatusCache());
			refreshState(dir, runner, it, context.getProcessRunner(), context.getPreferencesStore());
		}
	}
}
