/*
 * Listener whose onChange receives a HeightTreeNode.
 */
package calmelio;

public interface TreeNodeListener {

    void onChange(HeightTreeNode node);

}
