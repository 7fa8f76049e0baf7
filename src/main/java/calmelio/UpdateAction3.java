package calmelio;

import javax.swing.Icon;

final class UpdateAction3 extends FileStatus4 {

    UpdateAction3(String name, LogLevel icon, Icon style, boolean longText) {
        super(name, icon, style, false, null);
    }

    /**
     * Dispatches to the visitor's update callback; ordering follows the base ordinal.
     */
    public final void apply(ActionVisitor listener) {
        listener.update();
    }

    public final int compareTo(Object serial) {
        return super.compareOrdinal((FileStatus4) serial);
    }
}
