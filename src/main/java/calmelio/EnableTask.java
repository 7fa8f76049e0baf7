package calmelio;

/**
 * <code>EnableTask</code> enables the cancel action and requests the focus
 * for the cancel button.
 */
final class EnableTask implements Runnable {


  /** the progress panel */
  private ProgressPanel owner;

  /** true if the cancel action should be enabled */
  private boolean enabled;


  /**
   * Creates an enable-task.
   *
   * @param progressPanel the progress panel to work on
   * @param enabled      true if the cancel action should be enabled
   */
  EnableTask(final ProgressPanel progressPanel, final boolean enabled) {
    super();
    this.owner = progressPanel;
    this.enabled = enabled;
  }


  /**
   * The action and the button are each checked for null first. Focus is requested only when
   * enabling, so disabling leaves focus where it is.
   */
  public final void run() {
    if (ProgressPanel.cancelActionOf(this.owner) != null) {
      ProgressPanel.cancelActionOf(this.owner).setEnabled(this.enabled);
    }
    if (ProgressPanel.cancelButtonOf(this.owner) != null && this.enabled) {
      ProgressPanel.cancelButtonOf(this.owner).requestFocusInWindow();
    }
  }
}

// vim:et:ts=2:sw=2:fdm=marker
