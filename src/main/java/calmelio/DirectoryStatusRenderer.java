package calmelio;

import javax.swing.Icon;

/**
 * Formats directory nodes by their change state.
 */
final class DirectoryStatusRenderer implements NodeFormatter {
  private final IconProvider2 iconSet;
  
  public DirectoryStatusRenderer(IconProvider2 iconSet) {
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
    
    ChangeState status = file.getStatus();
    // Only these three states are handled; any other throws AppRuntimeException, so a new
    // ChangeState needs a case here and in getIcon.
    if (status == ChangeState.NO_CHANGES)
      result.append("No changes");
    else if (status == ChangeState.MODIFIED)
      result.append("Changes within this directory");
    else if (status == ChangeState.INHERITED_MODIFIED)
      result.append("Changes within sub-directories");
    else
      throw new AppRuntimeException();
    result.append("</b></p>");

    result.append("<p>");
    RepositoryPath path = file.getLocation();
    result.append(PathUtil.normalizePath(path.getPathString()));
    result.append("</p></html>");

    return result.toString();
  }

  public final String getText(Object element) {
    DirectoryNode file = (DirectoryNode)element;
    return file.getLabel();
  }

  public final Icon getIcon(Object element, boolean missing, boolean hasNext) {
    DirectoryNode file = (DirectoryNode)element;
    ChangeState status = file.getStatus();
    // NO_CHANGES maps to getIcon, MODIFIED to the small icon and INHERITED_MODIFIED to the large
    // one; hasNext is passed through.
    if (status == ChangeState.NO_CHANGES)
      return iconSet.getIcon(hasNext);
    else if (status == ChangeState.MODIFIED)
      return iconSet.getSmallIcon(hasNext);
    else if (status == ChangeState.INHERITED_MODIFIED)
      return iconSet.getLargeIcon(hasNext);
    else
      throw new AppRuntimeException();
  }
}
