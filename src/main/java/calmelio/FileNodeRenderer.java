package calmelio;

import javax.swing.Icon;

// Renders a given tree node according to its file state.
final class FileNodeRenderer extends StatusTreeCellRenderer {

  protected final Icon iconFor(Object node, boolean mine, boolean cloned) {
    final FileTreeNode file = (FileTreeNode)node;
    // The root node, which has no sort key, gets the computer icon instead of a directory icon.
    if (file.getSortKey() == null) {
      return Icons.getComputerIcon();
    }
    // The icon pair is chosen from the link and special flags, giving four combinations. cloned
    // picks the variant within the pair.
    IconPair target;
    if (file.isLink()) {
      if (file.isSpecial()) {
        target = Icons.getDirectoryIcon3();
      } else {
        target = Icons.getDirectoryIcon1();
      }
    } else {
      if (file.isSpecial()) {
        target = Icons.getDirectoryIcon2();
      } else {
        target = Icons.getDirectoryIcon0();
      }
    }
    return target.getIcon(cloned);
  }

  protected final String textFor(Object node) {
    final FileTreeNode d = (FileTreeNode)node;
    return d.getDisplayName();
  }

}
