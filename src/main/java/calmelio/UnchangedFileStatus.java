/*
 * A local file status whose visitor dispatch calls unchanged; its constructor passes null as the
 * last superclass argument.
 */
package calmelio;

import javax.swing.Icon;

final class UnchangedFileStatus extends LocalFileStatus {

    UnchangedFileStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's unchanged callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.unchanged();
    }
}
