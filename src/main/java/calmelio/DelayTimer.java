package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Runs {@link #run()} on the event thread a delay after {@link #trigger()}. Triggers that come
 * while a run is pending either restart the delay or join the pending run.
 */
public abstract class DelayTimer {
	private final Timer timer;
	private final boolean restart;

	/**
	 * @param delay the delay in milliseconds
	 * @param restart whether each trigger starts the delay anew, so that the run comes only once
	 * the triggers have stopped for the delay
	 */
	protected DelayTimer(final int delay, final boolean restart) {
		this.restart = restart;
		this.timer = new Timer(delay, new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				run();
			}
		});
		this.timer.setRepeats(false);
	}

	/**
	 * Does the delayed work, on the event thread.
	 */
	protected abstract void run();

	/**
	 * Asks for a run after the delay. Callable from any thread.
	 */
	public final void trigger() {
		if (restart) {
			timer.restart();
		} else if (!timer.isRunning()) {
			timer.start();
		}
	}

	/**
	 * Drops a pending run.
	 */
	public final void cancel() {
		timer.stop();
	}
}
