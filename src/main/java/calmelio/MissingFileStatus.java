/*
 * Local file status that dispatches visitors to their missing callback, passing null as the base's
 * last constructor argument.
 */
package calmelio;

import javax.swing.Icon;

final class MissingFileStatus extends LocalFileStatus {

    MissingFileStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's missing callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.missing();
    }
}
