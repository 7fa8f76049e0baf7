/*
 * Action that asks a NextSelectionFinder to locate the next selection. It is enabled only while it
 * is marked loaded and the helper reports a selection.
 */
package calmelio;

public final class SyncEnabledItem extends SmartAction implements Resettable {
    private final NextSelectionFinder helper;
    private boolean loaded;
        
    public SyncEnabledItem(SelectionTracker t) {
        helper = new NextSelectionFinder(t, this);
        setSmallIcon(DiffIcons.getDiffNextIcon());
        // loaded is still false here, so a new item starts disabled.
        updateEnabled();
    }
    
    public final void performAction() {
        helper.locate();
    }
    
    /**
     * Re-evaluates enablement without changing the loaded flag.
     */
    public final void reset() {
        updateEnabled();
    }
    
    public final void markLoaded(boolean nb) {
        loaded = nb;
        updateEnabled();
    }
    
    /**
     * Stays disabled until markLoaded(true) has run, whatever the selection helper reports.
     */
    private void updateEnabled() {
        setEnabled(loaded && helper.isSelected());
    }
}
