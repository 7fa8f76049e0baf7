package calmelio;

import java.util.LinkedList;

/**
 * A queue of {@link Runnable}s that one {@link WorkerThread} runs in order. The thread is started
 * when work comes and ends when the queue is empty. The listener is activated before each runnable
 * and deactivated when the queue has become idle.
 */
public final class WorkerQueue {
	private final LinkedList queue = new LinkedList();
	private final Lifecycle listener;
	private WorkerThread worker;
	private boolean running;
	private boolean shutdown;

	public WorkerQueue() {
		this(null);
	}

	/**
	 * @param listener told when the queue becomes busy and idle; may be <code>null</code>
	 */
	public WorkerQueue(final Lifecycle listener) {
		this.listener = listener;
	}

	public final void enqueue(final Runnable runnable) {
		enqueueIgnoringDuplicates(runnable, false);
	}

	/**
	 * Adds the runnable at the end of the queue. With <code>ignoreDuplicates</code>, a runnable
	 * equal to one still waiting in the queue is not added. After {@link #shutdown()} nothing is
	 * added.
	 */
	public final synchronized void enqueueIgnoringDuplicates(final Runnable runnable, final boolean ignoreDuplicates) {
		Preconditions.requireNonNull(runnable);
		if (shutdown || (ignoreDuplicates && queue.contains(runnable))) {
			return;
		}
		queue.addLast(runnable);
		if (worker == null) {
			worker = new WorkerThread("WorkerQueue", this, listener);
			worker.start();
		}
	}

	/**
	 * Returns the next runnable, or <code>null</code> when the queue is empty; the worker thread
	 * ends then.
	 */
	final synchronized Runnable take() {
		if (queue.isEmpty()) {
			worker = null;
			return null;
		}
		running = true;
		return (Runnable)queue.removeFirst();
	}

	/**
	 * Called by the worker thread after each runnable taken.
	 */
	final void finished() {
		synchronized (this) {
			running = false;
			if (!queue.isEmpty()) {
				return;
			}
		}
		if (listener != null) {
			listener.deactivate();
		}
	}

	/**
	 * Whether no runnable is waiting or running.
	 */
	public final synchronized boolean isIdle() {
		return queue.isEmpty() && !running;
	}

	/**
	 * Drops the waiting runnables and takes no more; a running one completes.
	 */
	public final synchronized void shutdown() {
		shutdown = true;
		queue.clear();
	}
}
