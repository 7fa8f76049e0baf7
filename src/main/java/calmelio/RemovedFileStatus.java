/*
 * A LocalFileStatus whose visitor callback is removed(); the constructor forwards name, category,
 * icon and longText, with null last.
 */
package calmelio;

import javax.swing.Icon;

final class RemovedFileStatus extends LocalFileStatus {

    RemovedFileStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's removed callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.removed();
    }
}
