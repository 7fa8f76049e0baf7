package calmelio;

import javax.swing.tree.TreePath;

/**
 * Decides whether a tree path is accepted.
 *
 */
public interface TreePathFilter
{

	/**
	 * Returns whether the path passes this filter.
	 */
	public boolean accept(TreePath path);
	
}
