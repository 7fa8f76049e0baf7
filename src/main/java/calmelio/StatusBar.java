package calmelio;

import java.awt.BorderLayout;
import java.text.DateFormat;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The status bar of a project window: the status summary of the selected directory, stamped with
 * the time it was taken, a spinner while the window is busy refreshing, and the progress of the
 * window's running job.
 */
public final class StatusBar {
	private final StatusLabel progressLabel = StatusLabel.wrapLeading("", new JLabel());
	private final Timer refreshTimer = new Timer(50, new RefreshAction(this));
	private final DelayTimer tooltipUpdater = new TooltipUpdater(this, 50, false);
	private final ProgressPanel jobProgress = new ProgressPanel(false);
	private final DateFormat dateFormat;
	private Labeled current;
	private String currentLabel;

	public StatusBar(DateFormat dateFormat) {
		this.dateFormat = Preconditions.requireNonNull(dateFormat);
	}

	/**
	 * While busy the spinner turns; afterwards the current summary is shown again.
	 */
	public final synchronized void setBusy(boolean busy) {
		EdtUtils.runLater(new RefreshTask(this, busy ? refreshTimer.getDelay() : 0, current, currentLabel));
	}

	/**
	 * Shows the summary and its description; both may be null.
	 */
	public final synchronized void setCurrent(Labeled summary, String description) {
		current = summary;
		currentLabel = description;
		EdtUtils.runLater(new RefreshTask(this, 0, summary, description));
		tooltipUpdater.trigger();
	}

	/** The summary on the left, the progress of the running job on the right. */
	public final JComponent getComponent() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(progressLabel.getComponent(), BorderLayout.CENTER);
		panel.add(jobProgress.createPanel(false), BorderLayout.EAST);
		return panel;
	}

	/** Shows the progress of the running job, from 0 to 1. */
	public final void setValue(double value) {
		jobProgress.setValue(value);
	}

	/** Shows the message of the running job. */
	public final void accept(String message) {
		jobProgress.accept(message);
	}

	static StatusLabel getProgressLabel(StatusBar bar) {
		return bar.progressLabel;
	}

	static Timer getRefreshTimer(StatusBar bar) {
		return bar.refreshTimer;
	}

	static DateFormat getDateFormat(StatusBar bar) {
		return bar.dateFormat;
	}

	static String getCurrentLabel(StatusBar bar) {
		synchronized (bar) {
			return bar.currentLabel;
		}
	}
}
