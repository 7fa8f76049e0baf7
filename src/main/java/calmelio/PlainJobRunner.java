package calmelio;

/**
 * Queued by {@link BackgroundJobLauncher}: runs its applier on the worker thread, without a
 * progress display and without a way to cancel it.
 */
final class PlainJobRunner implements Runnable {
	private final Applier applier;

	PlainJobRunner(final BackgroundJobLauncher launcher, final Applier applier) {
		this.applier = applier;
	}

	public final void run() {
		try {
			applier.apply(NoOpSink.getInstance(), new PendingFlag(false));
		}
		catch (Cancelled e) {
			// A flag that never becomes selected does not cancel.
		}
	}
}
