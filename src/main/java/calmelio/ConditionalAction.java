/*
 * Action whose behaviour depends on the platform. On macOS it is always enabled and brings the
 * main window to the front; elsewhere it needs a non-null change context and refreshes the window
 * layout instead.
 */
package calmelio;

public final class ConditionalAction extends SelectionDependentAction {
    
    private final MainWindow window;
    
    public ConditionalAction(MainWindow window) {
        this.window = Preconditions.requireNonNull(window);
    }
    
    protected final boolean isSelectable(TreeTableSelectionHandler selection, ChangeContext aggregator) {
        return PlatformInfo.isMacOs() || aggregator != null;
    }
    
    protected final void applySelection(TreeTableSelectionHandler selection, ChangeContext aggregator) {
        if (PlatformInfo.isMacOs()) {
            window.bringToFront();
        } else {
            window.refreshLayout();
        }
    }
    
}
