package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * Page of the Compare Repository Files window: the repository files of two tags as a directory tree
 * beside a file table, with the menus, toolbar and popup of CompareRepositoryActions.
 */
final class CompareTagsFrame extends DialogPage
{
  private final String startTag;

  private final String endTag;

  private final AbstractRowFilter comparison;

  private final MainWindow context;

  private final ListenerRegistry session;

  private final FileTreeView viewSettings;

  private final ChangeFilter changeFilter = new ChangeFilter();

  private final FileListView fileList;

  private CompareRepositoryActions actions;

  /**
   * The comparison is run again by the Refresh action. actions stays null until reload creates it.
   */
  CompareTagsFrame(String startTag, String endTag, AbstractRowFilter comparison, MainWindow context, ListenerRegistry session, FileTreeView viewSettings)
  {
    this.startTag = startTag;
    this.endTag = endTag;
    this.comparison = comparison;
    this.context = context;
    this.session = session;
    this.viewSettings = viewSettings;

    // The table lists only the entries the change filter accepts.
    DocumentSource documentSource = RelativeTreeModel.create(changeFilter);

    List columns = new ArrayList();
    columns.add(new StatusIconRenderer());
    columns.add(new RevisionNameRenderer());
    columns.add(new RevisionColumn2());
    columns.add(new StateColumn());
    columns.add(documentSource.getFileEntry());

    fileList = new FileListView(columns, new NodeIconRenderer(), documentSource.getDirectoryEntry());
    changeFilter.setOwner(fileList);
  }

  /**
   * Shows the compared files below the given root, in place of those shown so far.
   */
  public final void addListener(StatusNode2 root)
  {
    fileList.select(root);
  }

  protected final JMenuBar createMenuBar()
  {
    return actions.createMenuBar(getModel());
  }

  protected final JComponent createButtons()
  {
    return null;
  }

  protected final JComponent createContent()
  {
    FormBuilder builder = new FormBuilder();

    builder.addColumnStretchOnResize();
    builder.addRow();
    builder.addSmallGapRow();
    builder.addRowStretchOnResize(0);

    builder.add(actions.createToolbar(), 0, 0);
    builder.add(DirectoryFilesSplitPane.createSplitPane(fileList, actions, new LayoutGroup()), 2, 0);

    return builder.getContainer();
  }

  /**
   * Each reload creates new actions and registers them before the superclass reload builds the
   * window from them. deactivate unregisters them again.
   */
  protected final void reload()
  {
    actions = new CompareRepositoryActions(fileList, changeFilter, comparison, startTag, endTag,
        getModel().createHandle(), context, session, viewSettings, getDisplayer());
    actions.onOpen();

    super.reload();
  }

  protected final void deactivate()
  {
    actions.onClose();

    super.deactivate();
  }
}
