package calmelio;

/**
 * Runs the task last scheduled for a view on the event thread once the given delay has passed
 * without a newer one; a task scheduled while another waits replaces it.
 */
final class DelayedExecutor extends DelayTimer
{
	private Runnable pending;

	DelayedExecutor(PanelProvider view, int delay)
	{
		super(delay, true);
	}

	public final void schedule(Runnable task)
	{
		pending = Preconditions.requireNonNull(task);
		trigger();
	}

	/**
	 * Runs the waiting task now instead of after the delay.
	 */
	public final void flush()
	{
		cancel();
		run();
	}

	protected final void run()
	{
		final Runnable task = pending;
		pending = null;
		if (task != null)
			task.run();
	}
}
