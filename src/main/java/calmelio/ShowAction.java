package calmelio;

import javax.swing.Icon;

final class ShowAction extends LocalFileStatus {

    ShowAction(String name, LogLevel icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's conflict callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.conflict();
    }
}
