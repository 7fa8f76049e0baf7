/*
 * Wraps a tree for choosing either one repository directory or several files, depending on the
 * editable flag given at construction. setFromOperation installs a RootNode, and prepareEntries
 * and populate then add directory and file children to a node and tell the tree its structure
 * changed. A listener given this panel and the item source is notified before nodes expand. The
 * tree component is reached through the tree model, so getComponent, createScrollPane, refresh and
 * getTreeController all act on the same tree.
 */
package calmelio;

import java.awt.Component;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

/**
 * Tree of repository directories and files for choosing a directory or files.
 */
public final class RepositoryTreePanel {

  private final NodeTreeModel treeModel;
  private final boolean editable;
  private final DirectoryPreferences visibilityMode;


  /**
   * With editableHint the tree allows one selected node and only getSelectedNode may be called;
   * without it any set of nodes can be selected and only getSelectedFiles may be called.
   */
  public RepositoryTreePanel(ItemSource source, boolean editableHint, DirectoryPreferences preferences) {
    treeModel = new NodeTreeModel();

    Preconditions.requireNonNull(source);

    editable = editableHint;
    visibilityMode = Preconditions.requireNonNull(preferences);
    AutoscrollTree tree = new AutoscrollTree(treeModel);
    tree.initialize();

    tree.setShowsRootHandles(true);
    tree.setRootVisible(true);

    tree.setCellRenderer(new LoadingNodeRenderer());
    if (editableHint) {
      tree.setSingleSelection();
    }
    else {
      tree.setDiscontiguousSelection();
    }
    LazyTreeExpandListener listener = new LazyTreeExpandListener(this, source);
    tree.addTreeWillExpandListener(listener);
    tree.setVisibleRowCount(12);

    TreeRowSearch.install(tree, new RevisionFormatter(this, tree));
  }

  /**
   * prepareEntries casts the root to RootNode, so this must run before it.
   */
  public final void setFromOperation(ConnectionSpec operation) {
    Preconditions.requireNonNull(operation);
    RootNode rootNode = RootNode.create(operation.getLabel());
    this.treeModel.setRoot(rootNode);
  }

  /**
   * The component contained by this panel.
   */
  public final JComponent getComponent() {
    return treeModel.getTreeListener();
  }

  /**
   * Repository path of the single selected directory, or null.
   */
  public final RemotePath getSelectedNode() {
    Preconditions.check(editable, "");
    final TreeNodeBase selectedNode = TreeSelections.getSingleSelectedNode(treeModel.getTreeListener());
    // Null results when the single selected node is not a PopulatableNode.
    if (selectedNode instanceof PopulatableNode) {
      PopulatableNode populatableNode = (PopulatableNode)selectedNode;
      return populatableNode.getRemotePath();
    }
    return null;
  }

  /**
   * The selected files.
   */

  public final NamedRevision[] getSelectedFiles() {
    boolean b = !editable;
    Preconditions.check(b, "");
    List targetFiles = TreeSelections.getSelectedNodes(treeModel.getTreeListener());
    // Every selected node must be a NamedRevision, or toArray throws ArrayStoreException.
    NamedRevision[] result = new NamedRevision[targetFiles.size()];
    targetFiles.toArray(result);
    return result;
  }

  public final void prepareEntries(Collection directories, Collection files) {
    // Removes "CVSROOT" from the given collection in place: always under NEVER, and under
    // WHEN_EMPTY unless it would be the only entry; directories {CVSROOT, src} lose it, while
    // {CVSROOT} with no files keeps it.
    CommitMode visMode = visibilityMode.getMode();
    if (visMode == CommitMode.NEVER) {
      directories.remove("CVSROOT");
    }
    else if (visMode == CommitMode.WHEN_EMPTY &&
             (files.size() > 0 || directories.size() > 1)) {
      directories.remove("CVSROOT");
    }

    RootNode root = (RootNode)treeModel.getRootNode();
    populate(root, directories, files);
  }

  public final void populate(PopulatableNode parentNode, Collection directories, Collection files) {
    parentNode.addChildren(directories, files);
    // Without this event the tree would not show the children just added below parentNode.
    treeModel.fireTreeStructureChanged(parentNode.getPath());
  }

  public final JComponent createScrollPane() {
    AutoscrollTree tree = treeModel.getTreeListener();
    return new ContextPopupMenu(tree);
  }

  public final void refresh() {
    AutoscrollTree tree = treeModel.getTreeListener();
    ComponentUtils.bringToFront((Component)tree);
    ComponentUtils.requestFocusIfPossible(tree);
  }

  public final TreeSelectionTracker getTreeController() {
    return new TreeSelectionTracker(treeModel.getTreeListener());
  }
}
