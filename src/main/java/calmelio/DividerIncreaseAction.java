/*
 * Swing action that moves a split pane's divider 10 pixels higher, but never above the pane's
 * maximum divider location.
 */
package calmelio;

import javax.swing.JSplitPane;

public final class DividerIncreaseAction extends SmartAction
{
    private final JSplitPane splitPane;

    public DividerIncreaseAction(JSplitPane splitPane)
    {
        Preconditions.requireNonNull(splitPane);
        this.splitPane = splitPane;
    }

    public final void performAction()
    {
        // Example: divider at 395 with maximum 400 gives min(400, 405) = 400, so the divider stops
        // at the maximum.
        splitPane.setDividerLocation(
                Math.min(splitPane.getMaximumDividerLocation(), splitPane.getDividerLocation() + 10));
    }
}
