/*
 * Local file status of an added file: it passes null as the fifth constructor argument and sends
 * visitors to their added callback.
 */
package calmelio;

import javax.swing.Icon;

final class AddedFileStatus extends LocalFileStatus {

    AddedFileStatus(String name, FileStatusCategory category, Icon icon, boolean localChange) {
        super(name, category, icon, localChange, null);
    }

    /**
     * Dispatches to the visitor's added callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.added();
    }
}
