/*
 * Local file status for an added file that is missing; visitors are dispatched to missingAdded,
 * and the base receives null as its last argument.
 */
package calmelio;

import javax.swing.Icon;

final class MissingAddedStatus extends LocalFileStatus {

    MissingAddedStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's missingAdded callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.missingAdded();
    }
}
