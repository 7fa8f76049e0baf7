/*
 * Copies the text of the selected tree rows to the system clipboard, one row per line, when the
 * copy keystroke is pressed while the tree has focus. install registers the listener, and
 * actionPerformed asks the tree's cell renderer for each selected row's component and reads the
 * text it would display.
 */
package calmelio;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;

/**
 * Allows copying the marked trees to the clipboard. This action should be attached
 * via {@link AutoscrollTree#registerKeyboardAction}.
 */
final class TreeCopyAction implements ActionListener {
    private final AutoscrollTree tree;


    /**
     * Installs an action to copy the tree to the clipboard.
     *
     * @param tree the tree to copy
     */
    public static void install(AutoscrollTree tree) {
        // The letter C with the platform accelerator modifier; WHEN_FOCUSED fires it only while
        // the tree itself has focus.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_C, Accelerators.modifierMask, false);
        tree.registerKeyboardAction(new TreeCopyAction(tree), "Copy", ks, JComponent.WHEN_FOCUSED);
    }

    /**
     * Instantiates a new instance.
     *
     * @param tree the tree instance to copy from
     */
    private TreeCopyAction(AutoscrollTree tree) {
        this.tree = tree;
    }

    /**
     * {@inheritDoc}
     */
    public final void actionPerformed(ActionEvent e) {
        TreePath[] paths = tree.getSelectionPaths();
        // nothing selected
        if (paths == null) {
            return;
        }

        StringBuffer clipboard = new StringBuffer();

        int i = 0;
        for (int I = paths.length; i < I; i++) {
            TreePath path = paths[i];
            Object last = path.getLastPathComponent();

            int row = tree.getRowForPath(path);
            // Rendering with selected, expanded, leaf and focus all true yields the component
            // whose text is shown for the row.
            Component component = tree.getCellRenderer().getTreeCellRendererComponent(tree, last, true, true, true, row, true);

            String text = null;

            // Only these three renderer types supply text; any other leaves text null, which is
            // passed to trimToEmpty like the rest.
            if (component instanceof JLabel) {
                JLabel label = (JLabel)component;
                text = label.getText();
            } else if (component instanceof TreeNodeRenderer) {
                TreeNodeRenderer treeNodeRenderer = (TreeNodeRenderer)component;
                text = treeNodeRenderer.getDisplayText();
            } else if (component instanceof ColumnCellRenderer) {
                ColumnCellRenderer columnCellRenderer = (ColumnCellRenderer)component;
                text = columnCellRenderer.getDisplayText();
            }

            text = StringUtils.trimToEmpty(text);
            clipboard.append(text);
            clipboard.append(PlatformInfo.getLineSeparator());
        }

        if (clipboard.length() > 0) {
            // Drops the separator after the last row: rows "a" and "b" give "a", separator, "b".
            clipboard.setLength(clipboard.length() - PlatformInfo.getLineSeparator().length());
        }

        StringSelection sel = new StringSelection(clipboard.toString());
        Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection also serves as the clipboard owner.
        systemClipboard.setContents(sel, sel);
    }
}
