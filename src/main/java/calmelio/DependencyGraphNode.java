package calmelio;

import java.util.Collection;

/**
 * A node of a directed graph that {@link DependencyOrder} walks.
 */
interface DependencyGraphNode {
	/**
	 * The nodes this node points to.
	 */
	Collection getChildren();

	boolean isVisited();

	void setVisited(boolean visited);
}
