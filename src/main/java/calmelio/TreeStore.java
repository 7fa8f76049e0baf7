package calmelio;

import java.util.List;

/**
 * Tree operations on nodes; insert places a child at an index. compare orders a child node against
 * a supplied child.
 */
public interface TreeStore extends Comparer {
    List childrenOf(TreeNodeBase treeNode);

    TreeNodeBase nodeFor(Object key);

    boolean contains(TreeNodeBase parent, Object key);

    void insert(TreeNodeBase parent, int index, TreeNodeBase newChild);

    void link(TreeNodeBase parent, TreeNodeBase child);
}
