package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Page of the List Repository Files window: the listed repository files with their revisions.
 */
final class MainWindowPanel extends RepositoryFilesPage
{
  MainWindowPanel(SelectionTask listing, MainWindow context, ListenerRegistry session, FileTreeView viewSettings)
  {
    super(columns(), new FolderRenderer(), false, SelectionTask.getName(listing), SelectionTask.getName(listing), listing,
        context, session, viewSettings);
  }

  /**
   * Shows the listed files below the given root, in place of those shown so far.
   */
  public final void setRecord(StatusNode root)
  {
    show(root);
  }

  private static List columns()
  {
    List columns = new ArrayList();
    columns.add(new ListedFileNameColumn());
    columns.add(new FileRevisionColumn());
    return columns;
  }

  /** The folders of the listing, with the icon of a folder. */
  private static final class FolderRenderer extends AbstractLabelFormatter
  {
    public final Icon getIcon(Object value, boolean expanded, boolean selected)
    {
      return FolderChangeStatus.unchanged.getIcon(expanded);
    }
  }
}
