/*
 * The local file status of a file whose conflict is solved; it passes null as the base
 * constructor's last argument.
 */
package calmelio;

import javax.swing.Icon;

final class SolvedConflictStatus extends LocalFileStatus {

    SolvedConflictStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's solvedConflict callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.solvedConflict();
    }
}
