/*
 * Shows the latest message from a store of id-keyed messages in a status label, or the default
 * text when the store yields null. Errors trigger a delayed action built with a delay of 100,
 * while warnings refresh the label at once. Store access is synchronized on this instance, and
 * setText runs outside the lock.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

final class StatusLabelWatcher implements MessageSink {
    
    private final SortedValueStore store = new SortedValueStore();
    
    private final JLabel label = new TruncatingLabel();
    private final String defaultText;
    
    private final DelayTimer throttle;
    
    public StatusLabelWatcher(String defaultText) {
        this.defaultText = Preconditions.requireNonNull(defaultText);
        
        StatusBarBuilder.applyFont(label);
        // The label gets its default text before its size is fixed on the next line.
        refreshLabel();
        ComponentUtils.fixSizeToPreferred(label);
        
        throttle = new DelayedAction(this,100,false);
    }
    
    public final JComponent getComponent() {
        return label;
    }
    
    public final void addError(Comparable id, String message) {
        synchronized (this) {
            store.set(id,message);
        }
        throttle.trigger();
    }
    
    public final void addWarning(Comparable id, String message) {
        synchronized (this) {
            store.set(id,message);
        }
        refreshLabel();
    }
    
    private void refreshLabel() {
        String text;
        synchronized (this) {
            text = (String) store.getLatest();
            if (text == null) {
                text = defaultText;
            }
        }
        label.setText(text);
    }

    /**
     * Gives other classes in the package a way to call the private refreshLabel.
     */
    static void refreshLabelOf(StatusLabelWatcher watcher) {
        watcher.refreshLabel();
    }
}
