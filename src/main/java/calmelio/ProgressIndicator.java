package calmelio;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

/**
 * A progress bar whose progress may be set from any thread; the bar shows it half a second later,
 * on the event thread.
 */
final class ProgressIndicator extends JProgressBar implements ProgressDisplay {

	private final DelayTimer refresher = new DelayedRunTimer(this, 500, false);
	private double progress;

	ProgressIndicator() {
		super(0, 100);
	}

	/**
	 * @param progress the done part, from 0 to 1
	 */
	public void setProgress(double progress) {
		synchronized (this) {
			this.progress = progress;
		}
		refresher.trigger();
	}

	public JComponent getComponent() {
		return this;
	}

	void setFraction(double fraction) {
		setValue((int)Math.round(fraction * 100));
	}

	static double getProgressOf(ProgressIndicator indicator) {
		synchronized (indicator) {
			return indicator.progress;
		}
	}
}
