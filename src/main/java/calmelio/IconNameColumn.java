/*
 * A "Name" column that shows each row's WorkingFileNode name next to a composite icon. Rows are
 * sorted by name with CaseFolding.compare, and Comparisons.applyDirection reverses the result when
 * asked. Subclasses only have to map a row object to its node through getEntry.
 */
package calmelio;

import javax.swing.Icon;

public abstract class IconNameColumn extends ColumnIconComparator {

  private final DoubleIcon nameRenderer;

  protected abstract WorkingFileNode getEntry(Object row);


  protected IconNameColumn() {
    super("Name");

    Icon statusIcon = StatusIcons.iconUnchanged;
    Icon readOnlyIcon = IconCache.getInstance().getReadOnlyFileIcon();
    // Sizes are derived from the unchanged-status icon; for example, a 16-pixel-wide status icon
    // and an 8-pixel-wide read-only icon give the arguments 17, 16 and 9.
    nameRenderer = new DoubleIcon(statusIcon.getIconWidth() + 1, statusIcon.getIconHeight(), statusIcon.getIconWidth() - readOnlyIcon.getIconWidth() + 1);
  }

  public final int compare(Object lhs, Object rhs, boolean reverseOrderHint) {
    WorkingFileNode lhsEntry = getEntry(lhs);
    WorkingFileNode rhsEntry = getEntry(rhs);
    return Comparisons.applyDirection(CaseFolding.compare(lhsEntry.getName(), rhsEntry.getName()), reverseOrderHint);
  }

  /**
   * Returns the node's name.
   */
  protected final String formatValue(Object obj) {
    WorkingFileNode node = getEntry(obj);
    return node.getName();
  }

  protected final Icon getIcon2(Object o) {
    WorkingFileNode entry = getEntry(o);
    if (entry == null) {
      return null;
    }

    LocalFileStatus status = entry.getStatus();
    // One DoubleIcon is modified and returned for every row, so the returned icon shows only the
    // row requested most recently.
    nameRenderer.setLeftIcon(status.getIcon());
    if (entry.isReadOnly()) {
      nameRenderer.setRightIcon(IconCache.getInstance().getReadOnlyFileIcon());
    }
    else {
      nameRenderer.setRightIcon(null);
    }
    return nameRenderer;
  }
}
