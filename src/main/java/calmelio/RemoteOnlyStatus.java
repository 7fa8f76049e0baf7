/*
 * File status whose visitor action is discard; compareTo orders by the base ordinal and expects a
 * LocalFileStatus argument.
 */
package calmelio;

import javax.swing.Icon;

final class RemoteOnlyStatus extends LocalFileStatus {

    RemoteOnlyStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, false, null);
    }

    public final void apply(ActionVisitor listener) {
        listener.discard();
    }

    public final int compareTo(Object serial) {
        return super.compareOrdinal((LocalFileStatus) serial);
    }
}
