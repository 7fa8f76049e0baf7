/*
 * Action that stays enabled exactly while its observable list is non-empty. It registers itself as
 * a listener on the list and recomputes the state at construction and on every change
 * notification.
 */
package calmelio;

abstract class ListEnabledAction extends SmartAction implements ComboModel {
    
    private final ObservableList source;

    public ListEnabledAction(final String name, final ObservableList source) {
        setName(name);
        this.source = source;
        source.addListener(this);
        updateEnabled();
    }
    
    public final void notifyChanged() {
        updateEnabled();
    }
    
    private void updateEnabled() {
        setEnabled(source.size() > 0);
    }
    
}
