package calmelio;

/**
 * A thread that processes {@link Runnable}s sequentially.
 *
 */
final class WorkerThread extends Thread {
    /** Used for logging. */
    private static final Logger2 log 
        = ProviderRegistry.lookup("q.workerThread");

    /** The number appended to the name of the next thread. */
    private static int threadCount = 1;

    /** The queue from which the runnables are fetched. */
    private final WorkerQueue queue;

    /** Notified before each {@link Runnable} is processed; may be {@code null}. */
    private final Lifecycle listener;

    /**
     * Creates a new thread.
     *
     * @param name The name to use.
     * @param queue The queue from which tasks are fetched.
     * @param listener Notified before each {@link Runnable} is processed; may be {@code null}.
     */
    public WorkerThread(final String name, final WorkerQueue queue, final Lifecycle listener) {
        // A shared counter suffix keeps names distinct. The first thread named "x" becomes "x-1",
        // and the next one of any name gets 2.
        super(name + "-" + Integer.toString(threadCount++));

        Preconditions.requireNonNull(queue);

        this.listener = listener;
        this.queue = queue;
        // Worker threads run one step above the minimum priority.
        setPriority(Thread.MIN_PRIORITY + 1);
    }

    /**
     * The run method takes commands from {@link #queue} and executes them.
     */
    public final void run() {
    	while (true) {
        // Wait for next command
        log.debug("Waiting for runnable");
        Runnable nextRunnable;
        // A null from the queue is the only way the loop, and with it the thread, ends.
        if ((nextRunnable = queue.take()) == null) {
            break;
        }
        if (listener != null) {
            listener.activate();
        }
        
        // Process command
        log.debug("Start processing runnable " + DebugStrings.toDebugString(nextRunnable));
        // Any Throwable, errors included, is logged, so one failing runnable does not stop the
        // thread.
        try {
            nextRunnable.run();
            log.debug("Runnable processed");
        } catch (Throwable e) {
        	log.debug("Error processing runnable", e);
            Preconditions.logError("Exception occurred", e);
        } finally {
            // finished is called once for every runnable taken, whether it succeeded or threw.
            queue.finished();
        }
    	}

        log.debug("Thread finished");
    }
}
