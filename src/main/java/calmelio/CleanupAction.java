package calmelio;

/**
 * Closes its frame the way the user would, so the frame may still refuse.
 */
final class CleanupAction extends SmartAction {
  private final CloseableFrame frame;

  CleanupAction(final CloseableFrame frame) {
    this.frame = Preconditions.requireNonNull(frame);
  }

  public final void performAction() {
    frame.requestClose();
  }
}
