package calmelio;

/**
 * <code>SetProgressTask</code> updates the currently displayed progress of the progress
 * bar.
 */
final class SetProgressTask implements Runnable {


  /** the progress panel to work on */
  private ProgressPanel owner;

  /** the progress to display */
  private double fraction;



  /**
   * Creates a set-progress-task.
   *
   * @param progressPanel the progress panel to work on
   * @param fraction     the progress to display
   */
  SetProgressTask(final ProgressPanel progressPanel, final double fraction) {
    super();
    this.owner = progressPanel;
    this.fraction = fraction;
  }


  /**
   * NaN switches the bar to indeterminate mode and leaves the value alone. Otherwise the fraction
   * is clamped to 0..1 and truncated, so 0.999 gives 99 and 1.5 gives 100.
   */
  public final void run() {

    // unknown progress: switch to indeterminate mode
    if (Double.isNaN(this.fraction)) {
      ProgressPanel.progressBarOf(this.owner).setIndeterminate(true);
      return;
    }

    // update the progress bar
    final double progress = RangeUtil.clampFraction(0.0, this.fraction, 1.0);
    final int percent = (int)(progress * 100);
    ProgressPanel.progressBarOf(this.owner).setIndeterminate(false);
    ProgressPanel.progressBarOf(this.owner).setValue(percent);
  }
}

// vim:et:ts=2:sw=2:fdm=marker
