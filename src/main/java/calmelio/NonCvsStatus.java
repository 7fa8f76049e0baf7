/*
 * Local file status that passes null as its last superclass argument and answers visitors through
 * nonCvs.
 */
package calmelio;

import javax.swing.Icon;

final class NonCvsStatus extends LocalFileStatus {

    NonCvsStatus(String name, FileStatusCategory icon, Icon style, boolean longText) {
        super(name, icon, style, longText, null);
    }

    /**
     * Dispatches to the visitor's nonCvs callback.
     */
    public final void apply(ActionVisitor listener) {
        listener.nonCvs();
    }
}
