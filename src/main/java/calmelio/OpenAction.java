package calmelio;

import javax.swing.Icon;

final class OpenAction extends LocalFileStatus {

    OpenAction(String name, LogLevel icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's removed callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.removed();
    }
}
