package calmelio;

import javax.swing.Icon;

final class IconAction extends LocalFileStatus {

    IconAction(String name, LogLevel icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's unchanged callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.unchanged();
    }
}
