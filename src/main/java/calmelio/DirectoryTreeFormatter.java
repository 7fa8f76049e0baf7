/*
 * Supplies the text, suffix and icon for each node of a change set tree; managed directories get a
 * revision suffix and change sets a file count. A classic directory's icon is one composite: its
 * state icon on top and, below it, a badge from a 3 by 3 sprite grid picked by the ranks of its
 * local and repository status. That composite and its two slots are shared by every getIcon call
 * and rewritten each time, so a returned icon shows the node of the latest call.
 */
package calmelio;

import javax.swing.Icon;
import javax.swing.ImageIcon;

final class DirectoryTreeFormatter implements SecondaryTextFormatter {
  private static final SpriteSheet statusIcons;
  private static final Icon[][] iconGrid;
  private final CompositeIcon iconCanvas;
  private final PaddedIcon topSlot;
  private final PaddedIcon bottomSlot;

  static {
    IconCache instance = IconCache.getInstance();
    ImageIcon directoryChangesIcon = instance.getDirectoryChangesIcon();
    statusIcons = new SpriteSheet(directoryChangesIcon, 16, 9, 0);

    // Row index is the local status rank and column the repository rank, each 0 for none, 1 for
    // inherited and 2 for direct, as statusRank maps them.
    final Icon[][] icons = new Icon[3][3];
    icons[0][0] = statusIcons.getSpriteIcon(0, 0);
    icons[0][1] = statusIcons.getSpriteIcon(0, 1);
    icons[0][2] = statusIcons.getSpriteIcon(0, 2);
    icons[1][0] = statusIcons.getSpriteIcon(1, 0);
    icons[1][1] = statusIcons.getSpriteIcon(1, 1);
    icons[1][2] = statusIcons.getSpriteIcon(1, 2);
    icons[2][0] = statusIcons.getSpriteIcon(2, 0);
    icons[2][1] = statusIcons.getSpriteIcon(2, 1);
    icons[2][2] = statusIcons.getSpriteIcon(2, 2);
    iconGrid = icons;
  }

  public DirectoryTreeFormatter() {
    final Icon fileIcon = DirectoryStateIcon.NORMAL.getIcon(false);
    // The canvas has the plain directory icon's height and is six pixels wider than it.
    this.iconCanvas = new CompositeIcon(fileIcon.getIconWidth() + 6, fileIcon.getIconHeight());
    this.topSlot = iconCanvas.addPart();
    this.bottomSlot = iconCanvas.addPart();
    this.bottomSlot.setPadding(15, 0);
  }

  public final String format(final Object element) {
    final ChangeSetNode node = (ChangeSetNode)element;
    if (node.isClassicDirectory()) {
      final WorkingDirectoryNode directory = node.getClassicDirectory();
      if (!directory.getState().isManaged()) {
        return null;
      } else {
        final String revision = directory.getRevision();
        // A missing revision or one starting with D gives no suffix; otherwise the first character
        // is dropped, so "x1.4" shows as " (1.4)".
        if (revision == null || revision.startsWith("D")) {
          return null;
        }
        return " (" + revision.substring(1) + ")";
      }
    } else if (node.isChangeSetNode()) {
      final MessageHolder changeSet = node.getChangeSet();
      final int size = changeSet.size();
      final StringBuffer sb = new StringBuffer();
      sb.append(" (");
      // Example: 1 gives " (1 file)", 3 gives " (3 files)" and 0 gives " (no file)".
      if (size > 0) {
        sb.append(size);
        sb.append(" file");
        if (size > 1) {
          sb.append("s");
        }
      } else {
        sb.append("no file");
      }
      sb.append(")");
      return sb.toString();
    } else {
      return null;
    }
  }

  public final String getTooltip(StringBuffer sb, Object element) {
    return null;
  }

  private static int statusRank(InheritanceMode state) {
    if (state == InheritanceMode.DIRECT) {
      return 2;
    } else if (state == InheritanceMode.INHERITED) {
      return 1;
    }
    return 0;
  }

  public final String getText(final Object element) {
    String text;
    final ChangeSetNode node = (ChangeSetNode)element;
    if (node.isClassicDirectory()) {
      final WorkingDirectoryNode directory = node.getClassicDirectory();
      // Only the project root shows its absolute path; other directories show their label.
      if (!node.isProjectRoot()) {
        return directory.getLabel();
      } else {
        text = directory.getFile().getAbsolutePath();
      }
    } else if (node.isChangeSetNode()) {
      final MessageHolder changeSet = node.getChangeSet();
      return changeSet.getSummary();
    } else if (node.isVirtualDirectory()) {
      return node.getVirtualDirectory().getLabel();
    } else {
      text = "No cvsDirectory";
    }
    return text;
  }

  public final Icon getIcon(final Object key, final boolean selected, final boolean compress) {
    final ChangeSetNode node = (ChangeSetNode)key;
    if (node.isClassicDirectory()) {
      final WorkingDirectoryNode directory = node.getClassicDirectory();
      Preconditions.requireNonNull(directory);

      bottomSlot.setIcon((Icon)null);
      topSlot.setIcon(directory.getState().getState().getIcon(compress));
      // Example: local DIRECT and repository NONE pick iconGrid[2][0].
      bottomSlot.setIcon(iconGrid[statusRank(directory.getLocalStatus())][statusRank(directory.getRepositoryStatus())]);

      return iconCanvas;
    } else if (node.isVirtualDirectory()) {
      // A virtual node that is also a change set gets the change set icon before its directory is
      // looked at.
      if (node.isChangeSetNode()) {
        return IconCache.getInstance().getChangeSetIcon();
      }

      final WorkingDirectoryNode cvsDirectory = node.getVirtualDirectory();
      Preconditions.requireNonNull(cvsDirectory);
      final DirectoryState status = cvsDirectory.getState();

      DirectoryStateIcon statusIcon;
      if (status == DirectoryState.ROOT) {
        // Root, module and other states each have a pair of icons; nodes with files get the
        // modified one, others the inherited-modified one.
        statusIcon = node.hasFiles() ? DirectoryStateIcon.ROOT_MODIFIED : DirectoryStateIcon.ROOT_INHERITED_MODIFIED;
      } else if (status == DirectoryState.MODULE) {
        statusIcon = node.hasFiles() ? DirectoryStateIcon.MODULE_MODIFIED : DirectoryStateIcon.MODULE_INHERITED_MODIFIED;
      } else {
        statusIcon = node.hasFiles() ? DirectoryStateIcon.MODIFIED : DirectoryStateIcon.INHERITED_MODIFIED;
      }

      return statusIcon.getIcon(compress);
    } else {
      return null;
    }
  }
}
