/*
 * Builds a horizontal split pane with the directory tree on the left under "Directories" and the
 * file table on the right under "Files". The right panel uses the view panel's wrapping of the
 * tree panel's filter component as its header. Before the panels are built, the view panel's
 * action is bound to double-clicks on the table and its popup menu becomes the table's popup
 * source.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

public final class DirectoryFilesSplitPane
{

    public static JComponent createSplitPane(TreeTablePanel treePanel, BaseViewPanel viewPanel, LayoutGroup layout)
    {
        DoubleClickHandler.installDoubleClickAction(treePanel.getTableModel(), viewPanel.createAction());
        treePanel.getTableModel().setPopupSource(PopupMenuWrapper.wrap(viewPanel.createPopupMenu()));
        LabeledPanel treePanelComp = new LabeledPanel("Directories", null, treePanel.getTreeScroll(), layout);
        LabeledPanel tablePanelComp = new LabeledPanel("Files", viewPanel.wrapComponent(treePanel.getFilterComponent()), treePanel.getTableScroll(), layout);
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanelComp, tablePanelComp);
        // A resize weight of 0 gives all extra width to the right-hand file panel, so the tree
        // keeps its width when the window grows.
        splitPane.setResizeWeight(0);
        return splitPane;
    }

}
