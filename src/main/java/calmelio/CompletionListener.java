package calmelio;

/**
 * Copies the check box's selected state to the passed action.
 */
final class CompletionListener implements FieldChangeListener {
  private SmartAction sink;
  private CheckBoxField source;

  CompletionListener(CheckBoxField source, SmartAction sink) {
    this.source = source;
    this.sink = sink;
  }

  /**
   * The page is not read; performAction runs after setSelected so it sees the copied state.
   */
  public final void handle(VisibleComponent page) {
    sink.setSelected(source.isSelected());
    sink.performAction();
  }
}
