/*
 * Holds one folder of a tag comparison tree, with its file entries and sub-folders, and derives a
 * folder status for it. The status stays unchanged until refreshStatus runs, which walks the whole
 * subtree depth-first. A folder is modified when one of its own entries changed, and
 * inheritedModified when only something below it changed.
 */
package calmelio;

import java.util.List;

final class TagComparisonNode extends PathNode {
  private FolderChangeStatus status = FolderChangeStatus.unchanged;

  public TagComparisonNode() {
  }

  /**
   * The parent must not be null, because this node appends itself to the parent's children.
   */
  public TagComparisonNode(String name, TagComparisonNode parent) {
    super(name, parent);
    // bind tree structure
    parent.children.add(this);
  }

  public final FolderChangeStatus getStatus() {
    return this.status;
  }

  public final void addEntry(
      RemoteFilePath file, String leftRevision, String rightRevision) {
    this.addEntry(new NamedRevisionSpec(file, leftRevision, rightRevision));
  }

  public final void refreshStatus() {
    TagComparisonNode.computeStatus(this);
  }

  private static void computeStatus(TagComparisonNode node) {
    // compute status of this node
    FolderChangeStatus nodeStatus = FolderChangeStatus.unchanged;
    List entries = node.entries;
    int n = entries.size();
    for (int i = 0; i < n; ++i) {
      NamedRevisionSpec spec = (NamedRevisionSpec) entries.get(i);
      if (spec.getSpec() != ChangeStatus.UNCHANGED) {
        nodeStatus = FolderChangeStatus.modified;
        break;
      }
    }
    // compute status of sub nodes
    List subNodes = node.getDirectories();
    n = subNodes.size();
    // Example: a folder whose entries are all UNCHANGED, with one sub-folder holding a changed
    // entry, ends up inheritedModified, and the sub-folder ends up modified. The loop never
    // breaks, so every sub node is recomputed.
    for (int i = 0; i < n; ++i) {
      TagComparisonNode subNode = (TagComparisonNode) subNodes.get(i);
      // Recursing first makes subNode.status current before it is read.
      TagComparisonNode.computeStatus(subNode);
      FolderChangeStatus subStatus = subNode.status;
      if (subStatus != FolderChangeStatus.unchanged
          && nodeStatus == FolderChangeStatus.unchanged) {
        nodeStatus = FolderChangeStatus.inheritedModified;
      }
    }
    node.status = nodeStatus;
  }

  protected final PathNode getContext() {
    return this;
  }
}
