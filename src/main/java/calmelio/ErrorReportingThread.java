package calmelio;

import com.miratra.q.core.log.util.QGlobalExceptionHandler;

/**
 * A thread whose work, in {@link #execute()}, reports anything it throws to the global exception
 * handler instead of ending silently.
 */
public abstract class ErrorReportingThread extends Thread {

	protected ErrorReportingThread(String name) {
		super(name);
	}

	protected abstract void execute();

	public final void run() {
		try {
			execute();
		}
		catch (Throwable cause) {
			QGlobalExceptionHandler.handleFatal(cause);
		}
	}
}
