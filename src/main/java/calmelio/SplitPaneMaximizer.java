package calmelio;

import javax.swing.JSplitPane;

/*
 * Makes the left component of a <code>JSplitPane</code> as large as possible.
 */
public final class SplitPaneMaximizer extends SmartAction {

    private final JSplitPane splitPane;

    /*
     * Creates an instance of this class for the given splitter.
     * 
     * @param splitPane	The <code>JSplitPane</code> to modify when this action gets invoked.
     */
    public SplitPaneMaximizer(JSplitPane splitPane) {

        Preconditions.requireNonNull(splitPane);

        this.splitPane	= splitPane;
    }

    public final void performAction() {

        // The maximum location is computed by the split pane, so the right component keeps only
        // the space its minimum size and the divider need.
        this.splitPane.setDividerLocation(this.splitPane.getMaximumDividerLocation());
    }

}
