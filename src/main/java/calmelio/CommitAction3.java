package calmelio;

import javax.swing.Icon;

final class CommitAction3 extends FileStatus4 {

    CommitAction3(String name, LogLevel icon, Icon style, boolean longText) {
        super(name, icon, style, false, null);
    }

    /**
     * Dispatches to the visitor's commit callback; ordering follows the base ordinal.
     */
    public final void apply(ActionVisitor listener) {
        listener.commit();
    }

    public final int compareTo(Object serial) {
        return super.compareOrdinal((FileStatus4) serial);
    }
}
