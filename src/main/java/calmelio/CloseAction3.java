package calmelio;

import javax.swing.Icon;

final class CloseAction3 extends FileStatus4 {

    CloseAction3(String name, LogLevel icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's solvedConflict callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.solvedConflict();
    }
}
