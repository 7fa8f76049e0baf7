package calmelio;

import javax.swing.Icon;

final class HideAction extends LocalFileStatus {

    HideAction(String name, LogLevel icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's missingAdded callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.missingAdded();
    }
}
