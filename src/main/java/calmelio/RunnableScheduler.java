/*
 * Wraps each requested operation, with its progress listener and cancel flag, in a task and puts
 * that task on the worker queue, logging before and after. All three arguments must be non-null.
 */
package calmelio;

final class RunnableScheduler
	implements ActionCallback
{
	private static final Logger2 logger = ProviderRegistry.lookup( "sm.runnableManager" );

	private final WorkerQueue runnableQueue;

	public RunnableScheduler(WorkerQueue runnableQueue)
	{
		this.runnableQueue = Preconditions.requireNonNull( runnableQueue );
	}

	public final void handle(Applier operation, DoubleListener l, JobCancelFlag aborter)
	{
		Preconditions.requireNonNull( operation );
		Preconditions.requireNonNull( l );
		Preconditions.requireNonNull( aborter );

		logger.info( "Adding runnable " + operation );

		this.runnableQueue.enqueue( new TaskRunnable(this, operation, l, aborter) );

		logger.info( "Added runnable " + operation );
	}

} /* class RunnableScheduler */
