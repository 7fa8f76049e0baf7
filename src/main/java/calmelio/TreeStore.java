package calmelio;

import java.util.List;

/**
 * Tree operations on nodes; insert places a child at an index.
 */
public interface TreeStore {
    List childrenOf(TreeNodeBase treeNode);

    TreeNodeBase nodeFor(Object key);

    boolean contains(TreeNodeBase parent, Object key);

    void insert(TreeNodeBase parent, int index, TreeNodeBase newChild);

    void link(TreeNodeBase parent, TreeNodeBase child);

    int indexOf(TreeNodeBase parent, Object child);
}
