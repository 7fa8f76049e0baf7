package calmelio;

/**
 * <code>SetTextTask</code> updates the message label with the given text to reflect the current
 * action.
 */
final class SetTextTask implements Runnable {


  /** the progress panel to work on */
  private ProgressPanel owner;

  /** the text to display in the label */
  private String text;



  /**
   * Creates a set-text-task.
   *
   * @param progressPanel the progress panel to work on
   * @param labelText     the text to display in the label
   */
  SetTextTask(final ProgressPanel progressPanel, final String labelText) {
    super();
    this.owner = progressPanel;
    this.text = labelText;
  }


  /**
   * Sets exactly the text captured at construction, replacing the whole label text; a null text is
   * handed to setText as is.
   */
  public final void run() {
    ProgressPanel.messageLabelOf(this.owner).setText(this.text);
  }
}

// vim:et:ts=2:sw=2:fdm=marker
