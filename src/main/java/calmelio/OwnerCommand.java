package calmelio;

/**
 * <code>OwnerCommand</code> forwards the action to its progress panel.
 */
final class OwnerCommand extends SmartAction {


  /** the owner panel */
  private ProgressPanel owner;



  /**
   * Creates the action.
   *
   * @param progressPanel the owner panel
   */
  OwnerCommand(final ProgressPanel progressPanel) {
    super();
    this.owner = progressPanel;
  }


  /**
   * Does no work itself; ProgressPanel.resetCancel on the owner carries out the cancel.
   */
  public final void performAction() {
    ProgressPanel.resetCancel(this.owner);
  }
}

// vim:et:ts=2:sw=2:fdm=marker
