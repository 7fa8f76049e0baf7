/*
 * Keyboard action that moves a revision graph's selection to the root's first child, or to the
 * root itself when it has none. install creates one bound to the pane's selection overlay and
 * registers it on the pane for Ctrl+Home under the name moveMainTrunkBegin.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Moves the main trunk selection to the first main trunk revision.
 */
final class MoveTrunkBeginAction extends SmartAction {
    // instance data for initialized instances
    private final SelectionOverlay    target;

    // methods

    public static void install(GraphScrollPanel pane) {
        MoveTrunkBeginAction trunkAction;
        KeyStroke ks;

        trunkAction =
                new MoveTrunkBeginAction(pane.getSelection());
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.CTRL_MASK);
        ComponentUtils.bindActionKey(
                pane,
                trunkAction,
                ks,
                "moveMainTrunkBegin");
    }

    /**
     * Private, so instances come only from install.
     */
    private MoveTrunkBeginAction(SelectionOverlay target) {
        this.target = target;
    }

    public final void performAction() {
        ObjectNode root;
        SortedTreeNode firstChild;

        root = target.getGraphModel();
        firstChild = root.getFirstChild();
        // A root with no children selects itself, so the action always leaves something selected.
        target.setSelectedItem(firstChild != null ? firstChild
                                                  : root);
    }
}
