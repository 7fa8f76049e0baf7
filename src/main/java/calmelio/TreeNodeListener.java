package calmelio;

public interface TreeNodeListener {

    /**
     * Called with the node that changed.
     */
    void onChange(TreeNode2 node);

}
