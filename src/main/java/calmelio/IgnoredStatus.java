package calmelio;

import javax.swing.Icon;

final class IgnoredStatus extends LocalFileStatus {

    IgnoredStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, false, null);
    }

    /**
     * Dispatches to the visitor's commit callback; ordering follows the base ordinal.
     */
    public final void apply(ActionVisitor listener) {
        listener.commit();
    }

    public final int compareTo(Object serial) {
        return super.compareOrdinal((LocalFileStatus) serial);
    }
}
