/*
 * A file status that ignores its longText argument, passes false and null on to the superclass,
 * calls update on any visitor, and orders by ordinal.
 */
package calmelio;

import javax.swing.Icon;

final class UnversionableStatus extends LocalFileStatus {

    UnversionableStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, false, null);
    }

    public final void apply(ActionVisitor listener) {
        listener.update();
    }

    public final int compareTo(Object serial) {
        return super.compareOrdinal((LocalFileStatus) serial);
    }
}
