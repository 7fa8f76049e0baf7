package calmelio;

/**
 * Queued by {@link RunnableManager}: hands its applier to the callback that runs it.
 */
final class ActionRunner implements Runnable {
	private final Applier runner;
	private final Callback context;

	ActionRunner(final Applier runner, final Callback context, final EmptyStub stub) {
		this.runner = runner;
		this.context = context;
	}

	public final void run() {
		context.call(runner);
	}
}
