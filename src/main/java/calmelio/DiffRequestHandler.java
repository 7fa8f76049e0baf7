/*
 * Collects, for each file root passed to register, the revision names found at two references and
 * files them into a tree of TagComparisonNode objects under a given root node. Each register call
 * sends a progress message to the text receiver, skips paths the optional filter rejects, resolves
 * both references against the file's branch map, and adds an entry to the node of the file's
 * parent directory. Parent nodes are created on demand and cached by path, so files in the same
 * directory share one node.
 */
package calmelio;

import java.util.HashMap;
import java.util.Map;

final class DiffRequestHandler implements ReceiverRegistry {
  public static ReceiverRegistry create(TagComparisonNode rootNode, String leftRef, String rightRef, FilterSet filter) {
    return new DiffRequestHandler(rootNode, leftRef, rightRef, filter);
  }
  
  /**
   * Maps a parent directory's path string to its node; entries are added by nodeFor.
   */
  private final Map cache = new HashMap();
  private final TagComparisonNode rootNode;
  private final String leftRef;
  private final String rightRef;
  /**
   * May be null, in which case every path is accepted.
   */
  private final FilterSet filter;

  private DiffRequestHandler(TagComparisonNode rootNode, String leftRef, String rightRef, FilterSet filter) {
    Preconditions.requireNonNull(rootNode);
    Preconditions.requireNonNull((Object)leftRef);
    Preconditions.requireNonNull((Object)rightRef);
    this.rootNode = rootNode;
    this.leftRef = leftRef;
    this.rightRef = rightRef;
    this.filter = filter;
  }

  public final void register(TagSet tagSet, TextReceiver sink) {
    sink.accept(DialogText.appendEllipsisSpaced(MessageFormatter.format("Comparing files from {0}", tagSet.getRoot().getPath())));
    RemoteFilePath path = RemoteFilePath.create(tagSet.getRoot().getPath());
    if(filter != null && !filter.contains(path))
      return;
    BranchMap branchMap = BranchMap.fromTagSet(tagSet);
    String leftRev = revisionContent(leftRef, branchMap);
    String rightRev = revisionContent(rightRef, branchMap);
    // A file with no revision on either side is left out of the tree.
    if(leftRev == null && rightRev == null)
      return;
    nodeFor(path).addEntry(path, leftRev, rightRev);
  }

  public final void clear() {
  }
  
  /**
   * Resolves the node for a path's parent recursively: the repository root directory maps to
   * rootNode, and any other directory first gets its own parent's node, so a first file a/b/c.txt
   * creates the node for a and then the node for a/b.
   */
  private TagComparisonNode nodeFor(RepoPath path) {
    RemotePath parentPath;
    if(CvsPaths.isRootDirectory(parentPath = path.getParent()))
      return rootNode;
    String key = parentPath.getPath();
    TagComparisonNode node;
    if((node = (TagComparisonNode)cache.get(key)) == null) {
      TagComparisonNode parentNode = nodeFor(parentPath);
      node = new TagComparisonNode(parentPath.getName(), parentNode);
      cache.put(key, node);
    }
    return node;
  }
  
  /**
   * Builds a new chain of nodes from just below stopDirectory down to directory, hung under
   * baseNode; unlike nodeFor it uses no cache, so each call creates fresh nodes.
   */
  public static TagComparisonNode buildNodePath(WorkingDirectoryNode stopDirectory, WorkingDirectoryNode directory, TagComparisonNode baseNode) {
    if(directory == stopDirectory)
      return baseNode;
    TagComparisonNode parentNode = buildNodePath(stopDirectory, directory.getParent(), baseNode);
    return new TagComparisonNode(directory.getName(), parentNode);
  }
  
  /**
   * Returns the name of the entry the ref resolves to, or null when nothing matches, when the
   * match is a directory, or when that name itself resolves exactly to a directory.
   */
  private static String revisionContent(String ref, BranchMap branchMap) {
    FileEntry entry;
    // HEAD is resolved with latest, not by name.
    if(Comparisons.equalsNullSafe((Object)ref, (Object)"HEAD"))
      entry = branchMap.latest();
    else
       entry = branchMap.find(ref);
    String revision;
    if((revision = entry != null && !entry.isDirectory() ? entry.getName() : null) != null) {
      FileEntry revisionEntry;
      if(((revisionEntry = branchMap.findExact(revision)) != null && revisionEntry.isDirectory()))
        return null;
    }
    return revision;
  }
}
