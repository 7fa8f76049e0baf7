/*
 * Builds a horizontal split pane holding tp on the left and bp on the right. It binds four
 * arrow-key shortcuts that move the divider. Each shortcut is registered on both the tree and the
 * table, which are not themselves placed in the pane.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;

public final class SplitPaneFactory {    
    public static JSplitPane createSplitPane(JTree left, JTable right,
                                             JComponent tp, JComponent bp) {
        final JSplitPane s;
        
        (s = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT))
          .setLeftComponent(tp);
        s.setRightComponent(bp);
        // A resize weight of 0 gives all extra width to the right component when the pane grows.
        s.setResizeWeight(0.0);

        // Each shortcut is an arrow key pressed with Alt plus Accelerators.modifierMask.
        final int ctrlMask = InputEvent.ALT_MASK | Accelerators.modifierMask;
        
        // One action object per direction is shared by both components, each bound under the same
        // key stroke and action name.
        final DividerDecreaseAction mpa = new DividerDecreaseAction(s);
        ComponentUtils.bindActionKey(left, mpa,
                   KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, ctrlMask), "moveLeftAction");
        ComponentUtils.bindActionKey(right, mpa,
                   KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, ctrlMask), "moveLeftAction");

        final DividerIncreaseAction mnpa = new DividerIncreaseAction(s);
        ComponentUtils.bindActionKey(left, mnpa,
                   KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, ctrlMask), "moveRightAction");
        ComponentUtils.bindActionKey(right, mnpa,
                   KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, ctrlMask), "moveRightAction");
 
        // Up is bound to SplitPaneMaximizer and Down to ResetDividerAction; the name strings only
        // label the bindings.
        final SplitPaneMaximizer mmna = new SplitPaneMaximizer(s);
        ComponentUtils.bindActionKey(left, mmna,
                   KeyStroke.getKeyStroke(KeyEvent.VK_UP, ctrlMask), "moveMinimumAction");
        ComponentUtils.bindActionKey(right, mmna,
                   KeyStroke.getKeyStroke(KeyEvent.VK_UP, ctrlMask), "moveMinimumAction");
        
        final ResetDividerAction mxna = new ResetDividerAction(s);
        ComponentUtils.bindActionKey(left, mxna,
                   KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ctrlMask), "moveMaximumAction");
        ComponentUtils.bindActionKey(right, mxna,
                   KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ctrlMask), "moveMaximumAction");
        
        return s;
    }
}
