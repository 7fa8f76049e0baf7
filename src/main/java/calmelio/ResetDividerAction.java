/*
 * Moves a split pane's divider to its minimum location, the position closest to the left or top
 * that the first component's minimum size allows.
 */
package calmelio;

import javax.swing.JSplitPane;

final class ResetDividerAction extends SmartAction {
    private final JSplitPane splitPane;

    public ResetDividerAction(JSplitPane splitPane) {
        Preconditions.requireNonNull(splitPane);
        this.splitPane = splitPane;
    }

    public final void performAction() {
        this.splitPane.setDividerLocation(this.splitPane.getMinimumDividerLocation());
    }
}
