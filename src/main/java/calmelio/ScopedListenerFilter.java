/*
 * Decides a match by running the checker with the stored command. For that run only, a
 * CommitProgressMatcher is registered with the checker's observers. All three constructor
 * arguments are checked for null.
 */
package calmelio;

final class ScopedListenerFilter implements ChangeMatcher {

	private final CvsCommand source;
	private final FileSyncContext checker;
	private final OutputSink listeners;

	public ScopedListenerFilter(CvsCommand source, FileSyncContext checker, OutputSink listeners) {
		Preconditions.requireNonNull(source);
		Preconditions.requireNonNull(checker);
		Preconditions.requireNonNull(listeners);
		this.source = source;
		this.checker = checker;
		this.listeners = listeners;
	}

	/**
	 * The finally block removes the bridge whether the run returns true or false, or throws.
	 */
	public final boolean matches(DoubleListener arguments, Selectable output, ConnectionLog listener) {
		// the bridge is registered only while the check runs
		CommitProgressMatcher bridge = new CommitProgressMatcher(listeners, arguments);
		checker.getObservers().addListener(bridge);
		try {
			if (checker.run(source, arguments, output, listener))
				return true;
		} finally { checker.getObservers().removeListener(bridge); }
		return false;
	}
}
