package calmelio;

/**
 * Removes the current filter text from the saved patterns of a filter field. Enabled only while
 * that text is one of them.
 */
final class RemovePhraseAction extends SmartAction implements ValueHandler {
  private final TreeViewController controller;

  public RemovePhraseAction(TreeViewController controller) {
    this.controller = controller;
    this.setName(DialogText.getRemovePatternLabel());
    this.setShortDescription(DialogText.getRemovePatternTooltip());
    // The handlers are told of each change of the text and of the settings.
    controller.addHandler(this);
    this.handle(null);
  }

  public final void performAction() {
    FindObjectSettings settings = this.controller.getSettings();
    String pattern = this.controller.getText();
    if (settings != null && pattern != null) {
      settings.removePattern(pattern);
      this.controller.refreshMenus();
    }
  }

  public final void handle(Object value) {
    String pattern = this.controller.getText();
    FindObjectSettings settings = this.controller.getSettings();
    this.setEnabled(pattern != null && settings != null && settings.getPatterns().contains(pattern));
  }
}
