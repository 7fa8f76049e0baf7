package calmelio;

import com.miratra.q.core.log.util.QGlobalExceptionHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Background thread that runs queued actions one after another.
 */
public final class CompareThread extends ErrorReportingThread
{
	private final static CompareThread instance;

	static
	{
		instance = new CompareThread();
	}

	/**
	 * Return the single CompareThread instance.
	 *
	 * @return the single instance
	 */
	public static CompareThread getInstance()
	{
		return instance;
	}

	private final List queue;


	/**
	 * Runs at minimum priority 1 and starts as soon as the class is initialized.
	 */
	private CompareThread()
	{
		super("Compare-Thread");
		queue = new ArrayList();
		setPriority(1);
		start();
	}


	public synchronized void enqueue(ThrowingAction action)
	{
		queue.add(action);
		notifyAll();
	}


	/**
	 * Runs queued actions forever, waiting while the queue is empty.
	 */
	protected void execute()
	{
		while (true)
		{
			ThrowingAction action;

			// The action is taken under the lock but run outside it, so enqueue never waits for a
			// running action. Actions run in FIFO order.
			synchronized (this)
			{
				for (; queue.isEmpty(); EdtUtils.waitOn(this));
				action = (ThrowingAction)queue.remove(0);
			}
			// ConfigException is dropped silently. Other exceptions go to the fatal handler, and
			// the loop keeps running.
			try
			{
				action.execute();
			}
			catch (ConfigException configexception) { }
			catch (Exception exception)
			{
				QGlobalExceptionHandler.handleFatal(exception);
			}
		}
	}
}
