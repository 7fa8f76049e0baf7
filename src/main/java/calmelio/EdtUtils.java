package calmelio;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Thread assertions stay active unless the system property q.thread.edt-assertions is exactly
 * "false".
 */
public final class EdtUtils {

	//--- | FIELDS | ------------------------------------------------------------------

	/**
	 * Indicates if the event dispatch thread assertions are active.
	 */
	private static boolean fActive = !"false".equals(System.getProperty("q.thread.edt-assertions"));

	//--- | METHODS | -------------------------------------------------------------------

	/**
	 * Utility method for waiting until a call to notify
	 * has been issued on an object. Catches and ignores any InterruptedException.
	 *
	 * @param object the object to be waited on.
	 */
	public static void waitOn(Object object) {
		// Returns on the first notify or interrupt. The interrupt is swallowed, and the thread's
		// interrupt status is left cleared.
		synchronized (object) {
			try {
				object.wait();
			}
			catch (InterruptedException e) {
				// left blank intentionally
			}
		}
	}

	/**
	 * Safe invocation of a Runnable within the Event Dispatching Thread. Waits until the code has finished.
	 *
	 * @param code the code to be executed.
	 */
	public static void runAndWait(Runnable code) {
		if (SwingUtilities.isEventDispatchThread()) {
			code.run();
		}
		else {
			invokeAndWaitSafely(code);
		}
	}

	/**
	 * Safe invocation of a Runnable within the Event Dispatching Thread. Default asynchronous invocation.
	 *
	 * @param code the code to be executed.
	 */
	public static void runLater(Runnable code) {
		// On the event thread the code runs at once and synchronously instead of being queued.
		if (SwingUtilities.isEventDispatchThread()) {
			code.run();
		}
		else {
			SwingUtilities.invokeLater(code);
		}
	}

	/**
	 * Evaluates a value within the Event Dispatching Thread and waits for the result.
	 *
	 * @param code the code to be executed.
	 */
	public static Object evaluateAndWait(EdtComputation code) {
		if (SwingUtilities.isEventDispatchThread()) {
			return code.getValue();
		}
		else {
			// The task carries the value back from the event thread.
			ResultTask task = new ResultTask(code);
			invokeAndWaitSafely(task);
			return task.getResult();
		}
	}

	/**
	 * Utility method for sleeping a certain interval of time,
	 * while ignoring InterruptedExceptions.
	 *
	 * @param seconds the number of seconds to sleep.
	 */
	public static void sleepSeconds(double seconds) {
		try {
			// Rounded to milliseconds, e.g. 1.5 gives 1500. An interrupt ends the sleep early
			// without an error.
			Thread.sleep((int) Math.round(seconds * 1000.0));
		}
		catch (InterruptedException e) {
			// left blank intentionally
		}
	}

	/**
	 * Utility method for checking that the current thread is the event dispatching thread.
	 * A failed check is reported through {@code Preconditions.fail}.
	 */
	public static void assertEventThread() {
		if (!fActive) {
			return;
		}
		if (!SwingUtilities.isEventDispatchThread()) {
			Preconditions.fail("Current thread isn't the event dispatch thread!");
		}
	}

	public static void invokeAndWaitSafely(Runnable r) {
		Exception e;
		try {
			// An OutOfMemoryError thrown by the code is rethrown. Any other failure or an
			// interrupt is only logged, and the caller gets no sign of it.
			SwingUtilities.invokeAndWait(r);
			return;
		}
		catch (InterruptedException ex) {
			e = ex;
		}
		catch (java.lang.reflect.InvocationTargetException ex) {
			e = ex;
			if (ex.getCause() instanceof OutOfMemoryError) {
				throw (OutOfMemoryError) ex.getCause();
			}
		}
		Preconditions.logError("Exception occurred", e);
	}
}
