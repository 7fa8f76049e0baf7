/*
 * Swing action that moves a split pane's divider 10 pixels lower, but never below the pane's
 * minimum divider location.
 */
package calmelio;

import javax.swing.JSplitPane;

public final class DividerDecreaseAction extends SmartAction
{
    private final JSplitPane splitPane;

    public DividerDecreaseAction(JSplitPane splitPane)
    {
        Preconditions.requireNonNull(splitPane);
        this.splitPane = splitPane;
    }

    public final void performAction()
    {
        // Example: divider at 105 with minimum 100 gives max(100, 95) = 100, so the divider stops
        // at the minimum.
        splitPane.setDividerLocation(
                Math.max(splitPane.getMinimumDividerLocation(), splitPane.getDividerLocation() - 10));
    }
}
