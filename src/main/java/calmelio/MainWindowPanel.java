package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * Page of the List Repository Files window: the listed repository files as a directory tree beside
 * a file table with their revisions, with the menus, toolbar and popup of CompareRepositoryActions.
 */
final class MainWindowPanel extends DialogPage
{
  private final SelectionTask listing;

  private final MainWindow context;

  private final ListenerRegistry session;

  private final FileTreeView viewSettings;

  private final ChangeFilter changeFilter = new ChangeFilter();

  private final FileListView fileList;

  private CompareRepositoryActions actions;

  /**
   * The listing is run again by the Refresh action. actions stays null until reload creates it.
   */
  MainWindowPanel(SelectionTask listing, MainWindow context, ListenerRegistry session, FileTreeView viewSettings)
  {
    this.listing = listing;
    this.context = context;
    this.session = session;
    this.viewSettings = viewSettings;

    DocumentSource documentSource = RelativeTreeModel.createEmpty();

    List columns = new ArrayList();
    columns.add(new StatusIconRenderer3());
    columns.add(new RevisionColumn4());
    columns.add(documentSource.getFileEntry());

    fileList = new FileListView(columns, new FolderRenderer(), documentSource.getDirectoryEntry());
    changeFilter.setOwner(fileList);
  }

  /**
   * Shows the listed files below the given root, in place of those shown so far.
   */
  public final void setRecord(StatusNode root)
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
    String tag = SelectionTask.getName(listing);
    actions = new CompareRepositoryActions(fileList, changeFilter, listing, tag, tag,
        getModel().createHandle(), context, session, viewSettings, getDisplayer());
    actions.onOpen();

    super.reload();
  }

  protected final void deactivate()
  {
    actions.onClose();

    super.deactivate();
  }

  /** The folders of the listing, with the icon of a folder. */
  private static final class FolderRenderer extends AbstractLabelFormatter
  {
    public final Icon getIcon(Object value, boolean expanded, boolean selected)
    {
      return FileStatus3.unchanged.getIcon(expanded);
    }
  }
}
