package calmelio;

import javax.swing.Icon;

final class AddedFileStatus extends LocalFileStatus {

    AddedFileStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's added callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.added();
    }
}
