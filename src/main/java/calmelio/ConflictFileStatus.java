package calmelio;

import javax.swing.Icon;

final class ConflictFileStatus extends LocalFileStatus {

    ConflictFileStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's conflict callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.conflict();
    }
}
