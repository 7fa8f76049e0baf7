package calmelio;

/**
 * Window menu entry: brings its window to the front. The current window's entry is selected, and
 * the entries of sub-frames are indented.
 */
final class WindowSwitchAction extends SmartAction {
  private final BaseFrame window;

  WindowSwitchAction(final BaseFrame window, final boolean current, final boolean subFrame) {
    this.window = Preconditions.requireNonNull(window);
    setName(subFrame ? "    " + window.getTitle() : window.getTitle());
    setSelectable(true);
    setRadioStyle(true);
    setSelected(current);
  }

  public final void performAction() {
    ComponentUtils.restoreAndFront(window);
  }
}
