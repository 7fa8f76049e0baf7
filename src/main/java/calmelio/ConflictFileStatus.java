/*
 * A local file status for a file in conflict, passing null as its last superclass value and
 * answering visitors through their conflict callback.
 */
package calmelio;

import javax.swing.Icon;

final class ConflictFileStatus extends LocalFileStatus {

    ConflictFileStatus(String name, FileStatusCategory category, Icon icon, boolean localChange) {
        super(name, category, icon, localChange, null);
    }

    /**
     * Dispatches to the visitor's conflict callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.conflict();
    }
}
