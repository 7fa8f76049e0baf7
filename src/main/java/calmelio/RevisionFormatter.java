/*
 * Tree row filter that labels each row item with its toString after a cast to TreeRowItem.
 */
package calmelio;

final class RevisionFormatter extends TreeRowFilter
{
  RevisionFormatter(RepositoryTreePanel filter, AutoscrollTree tree)
  {
    super(tree);
  }

  protected final String getLabel(Object item) {
    return ((TreeRowItem) item).toString();
  }
}
