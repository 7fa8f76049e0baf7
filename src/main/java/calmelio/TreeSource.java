package calmelio;

import java.util.List;

/**
 * Supplies the root and a flat node list from which the tree is built.
 */
public interface TreeSource {

    /**
     * Returns root object of the tree.
     */
    HunkRange getRoot();

    /**
     * Returns list of nodes forming base for tree.
     */
    List getChildren();

}
