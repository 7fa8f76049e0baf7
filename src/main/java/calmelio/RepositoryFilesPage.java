package calmelio;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * Page of a repository files window (Compare Repository Files, List Repository Files): the files
 * as a directory tree beside a file table, with the menus, toolbar and popup of
 * CompareRepositoryActions.
 */
abstract class RepositoryFilesPage extends DialogPage
{
  private final String startTag;

  private final String endTag;

  private final AbstractRowFilter listing;

  private final MainWindow context;

  private final ListenerRegistry session;

  private final FileTreeView viewSettings;

  private final ChangeFilter changeFilter = new ChangeFilter();

  private final FileListView fileList;

  private CompareRepositoryActions actions;

  /**
   * The table shows the given columns and then the file; with <code>filtered</code> it lists only
   * the entries the change filter accepts. The listing is run again by the Refresh action.
   */
  protected RepositoryFilesPage(List columns, NodeFormatter folders, boolean filtered, String startTag, String endTag,
      AbstractRowFilter listing, MainWindow context, ListenerRegistry session, FileTreeView viewSettings)
  {
    this.startTag = startTag;
    this.endTag = endTag;
    this.listing = listing;
    this.context = context;
    this.session = session;
    this.viewSettings = viewSettings;

    DocumentSource documentSource = filtered ? RelativeTreeModel.create(changeFilter) : RelativeTreeModel.createEmpty();
    columns.add(documentSource.getFileEntry());
    fileList = new FileListView(columns, folders, documentSource.getDirectoryEntry());
    changeFilter.setOwner(fileList);
  }

  /**
   * Shows the files below the given root, in place of those shown so far.
   */
  protected final void show(Object root)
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
    actions = new CompareRepositoryActions(fileList, changeFilter, listing, startTag, endTag,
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
