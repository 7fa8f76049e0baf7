package calmelio;

import javax.swing.Icon;

/**
 * Formats directory nodes by their change state.
 */
final class DirectoryStatusRenderer implements NodeFormatter {
  private final DirectoryChangeIcons iconSet;
  
  public DirectoryStatusRenderer(DirectoryChangeIcons iconSet) {
    this.iconSet = iconSet;
  }
  
  /**
   * The element must be a DirectoryNode. The tooltip is HTML: the state in bold, then the
   * normalized repository path.
   */
  public final String getTooltip(final StringBuffer pathBuffer, Object element) {
    DirectoryNode file = (DirectoryNode)element;

    StringBuffer result = new StringBuffer();
    result.append("<html><p><b>");
    
    InheritanceMode status = file.getStatus();
    // Only these three states are handled; any other throws AppRuntimeException, so a new
    // InheritanceMode needs a case here and in getIcon.
    if (status == InheritanceMode.NONE)
      result.append("No changes");
    else if (status == InheritanceMode.DIRECT)
      result.append("Changes within this directory");
    else if (status == InheritanceMode.INHERITED)
      result.append("Changes within sub-directories");
    else
      throw new AppRuntimeException();
    result.append("</b></p>");

    result.append("<p>");
    RepositoryPath path = file.getLocation();
    result.append(FileUtils.normalizePath(path.getPath()));
    result.append("</p></html>");

    return result.toString();
  }

  public final String getText(Object element) {
    DirectoryNode file = (DirectoryNode)element;
    return file.getLabel();
  }

  public final Icon getIcon(Object element, boolean missing, boolean hasNext) {
    DirectoryNode file = (DirectoryNode)element;
    InheritanceMode status = file.getStatus();
    // NONE maps to getIcon, DIRECT to the small icon and INHERITED to the large
    // one; hasNext is passed through.
    if (status == InheritanceMode.NONE)
      return iconSet.getIcon(hasNext);
    else if (status == InheritanceMode.DIRECT)
      return iconSet.getSmallIcon(hasNext);
    else if (status == InheritanceMode.INHERITED)
      return iconSet.getLargeIcon(hasNext);
    else
      throw new AppRuntimeException();
  }
}
