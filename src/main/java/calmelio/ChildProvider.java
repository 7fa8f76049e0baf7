package calmelio;

import java.util.List;

/**
 * An interface for objects providing child objects in a tree structure.
 *
 */
public interface ChildProvider
{
	/**
	 * Returns the children of the given parent object.
	 */
	public List getChildren(Object parent);
}
