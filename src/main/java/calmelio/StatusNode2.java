package calmelio;

import java.util.List;

final class StatusNode2 extends PathNode {
  private FileStatus3 status = FileStatus3.unchanged;

  public StatusNode2() {
  }

  public StatusNode2(String name, StatusNode2 parent) {
    super(name, parent);
    // bind tree structure
    parent.children.add(this);
  }

  public final FileStatus3 getStatus() {
    return this.status;
  }

  public final void addEntry(
      RepositoryPath3 dir, String pattern, String spec) {
    this.addEntry(new NamedRevisionSpec(dir, pattern, spec));
  }

  public final void refreshStatus() {
    StatusNode2.computeStatus(this);
  }

  private static void computeStatus(StatusNode2 node) {
    // compute status of this node
    FileStatus3 nodeStatus = FileStatus3.unchanged;
    List entries = node.entries;
    int n = entries.size();
    for (int i = 0; i < n; ++i) {
      NamedRevisionSpec spec = (NamedRevisionSpec) entries.get(i);
      if (spec.getSpec() != ChangeStatus.UNCHANGED) {
        nodeStatus = FileStatus3.modified;
        break;
      }
    }
    // compute status of sub nodes
    List subNodes = node.getDirectories();
    n = subNodes.size();
    for (int i = 0; i < n; ++i) {
      StatusNode2 subNode = (StatusNode2) subNodes.get(i);
      StatusNode2.computeStatus(subNode);
      FileStatus3 subStatus = subNode.status;
      if (subStatus != FileStatus3.unchanged
          && nodeStatus == FileStatus3.unchanged) {
        nodeStatus = FileStatus3.inheritedModified;
      }
    }
    node.status = nodeStatus;
  }

  protected final PathNode getContext() {
    return this;
  }
}
