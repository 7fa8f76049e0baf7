/*
 * Base for actions that move the selected node of a menu tree to a target path that subclasses
 * compute in findTarget. isAvailable stores the selected and target paths as a side effect, and
 * performOn relies on those stored values, so an availability check must come before each perform.
 */
package calmelio;

import javax.swing.tree.TreePath;

abstract class TreeMoveDropTarget extends ModelBoundAction
{

	//~ Abstract methods ------------------------------------------------------------------------------------------

	protected abstract TreePath findTarget(final TreePath selectedItem);
	//~ Constructors ----------------------------------------------------------------------------------------------

	protected TreeMoveDropTarget(final MenuItemsPanel owner1, final String label)
	{
		// The same tree controller serves both as the model this action is bound to and as the
		// source it listens to.
		super(
			MenuItemsPanel.getTreeController(owner1)
		);

		owner            = owner1;

		setName(label);
		setShortDescription("");

		MenuItemsPanel.getTreeController(owner1).addListener(this);
	}

	//~ Instance fields -------------------------------------------------------------------------------------------

	private TreePath selectedPath;
	private TreePath targetPath;
	private MenuItemsPanel         owner;

	//~ Methods ---------------------------------------------------------------------------------------------------

	protected final boolean isAvailable(final Observable o)
	{
		// Assumes the observable is the tree selection tracker that this action registered with.
		final TreeSelectionTracker tracker = (TreeSelectionTracker) o;

		this.selectedPath = tracker.getSelectedPath();

		// The default formatter node is excluded, so it can never be moved.
		if ((this.selectedPath != null) && (this.selectedPath.getLastPathComponent() != TextFormatter.DEFAULT))
		{
			// A null target from the subclass disables the action for this selection.
			this.targetPath   = findTarget(this.selectedPath);
			if (this.targetPath != null)
			{

				return true;

			}
		}

		// The path fields keep whatever this call stored, including a null selection.
		return false;
	}

	protected final void performOn(final Observable o)
	{
		// Move over whatever is selected.
		MenuItemsPanel.getSelector(this.owner).moveNode(this.selectedPath, this.targetPath, -1, MenuItemsPanel.getMenuTree(this.owner));
	}


}
// END OF FILE
