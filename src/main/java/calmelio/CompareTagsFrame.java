package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of the Compare Repository Files window: the repository files of two tags, with the
 * revisions of both and how the file changed between them.
 */
final class CompareTagsFrame extends RepositoryFilesPage
{
  private final String title;

  CompareTagsFrame(String startTag, String endTag, AbstractRowFilter comparison, MainWindow context, ListenerRegistry session, FileTreeView viewSettings)
  {
    // The table lists only the entries the change filter accepts.
    super(columns(), new NodeIconRenderer(), true, startTag, endTag, comparison, context, session, viewSettings);
    title = MessageFormatter.format("Compare Repository Files ''{0}'' and ''{1}''", startTag, endTag);
  }

  /**
   * Shows the compared files below the given root, in place of those shown so far.
   */
  public final void addListener(TagComparisonNode root)
  {
    getModel().setTitle(title);
    show(root);
  }

  private static List columns()
  {
    List columns = new ArrayList();
    columns.add(new StatusIconRenderer());
    columns.add(new RevisionNameRenderer());
    columns.add(new SecondRevisionColumn());
    columns.add(new StateColumn());
    return columns;
  }
}
