package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Commits the edit of the target field when focus is lost.
 */
final class FocusLostCommitHandler
  extends FocusAdapter {
  /**
   * Commits on every focus loss, temporary ones included, so typed text is kept.
   */
  private FormattedEntryField target;

  FocusLostCommitHandler(FormattedEntryField target) {
    this.target = target;
  }

  public final void focusLost(FocusEvent e) {
    FormattedEntryField.refresh(target);
  }
}
