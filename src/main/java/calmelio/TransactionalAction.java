/*
 * Wraps a CVS tag command so that running it through the sync context forwards the context's
 * messages to an output sink for that one run only. The first factory builds an rtag command over
 * the files that TreeUtils.collectAllFiles gathers from a working-directory tree.
 */
package calmelio;

final class TransactionalAction implements ChangeMatcher {

	public static ChangeMatcher create(
			RemotePath p,
			String tag,
			boolean F, 
			WorkingDirectoryNode root,
			FileSyncContext history,
			OutputSink cancellation) {
		
		RtagCommand cmd = RtagCommand.create(
				p, tag, F, TreeUtils.collectAllFiles(root));
	
		return new TransactionalAction(cmd, history, cancellation);
	}
	
	public static ChangeMatcher create(
			TagCommand cmd,
			FileSyncContext history,
			OutputSink cancellation) {
		
		return new TransactionalAction(cmd, history, cancellation);
	}
	
	private final CvsCommand action;
	private final FileSyncContext history;
	private final OutputSink listener;
	
	private TransactionalAction(
			CvsCommand action,
			FileSyncContext history,
			OutputSink listener) {
		
		Preconditions.requireNonNull(action);
		Preconditions.requireNonNull(history);
		Preconditions.requireNonNull(listener);
		
		this.action = action;
		this.history = history;
		this.listener = listener;
	}

	public final boolean matches(
			DoubleListener p,
			Selectable selection,
			ConnectionLog monitor) {
		
		MessageForwarder handler = new MessageForwarder(listener);
		
		// The forwarder is removed in finally, so the sink stops receiving messages after this
		// run, even when the run throws.
		history.getObservers().addListener(handler);
		
		try {
			
			return history.run(
					action, p, selection, monitor);
		}
		finally {
			
			history.getObservers().removeListener(handler);
		}
	}
}
