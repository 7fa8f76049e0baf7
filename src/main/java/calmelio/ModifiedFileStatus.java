/*
 * Local file status that dispatches visitors to their modified callback; the base gets the given
 * values plus a null last argument.
 */
package calmelio;

import javax.swing.Icon;

final class ModifiedFileStatus extends LocalFileStatus {

    ModifiedFileStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's modified callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.modified();
    }
}
