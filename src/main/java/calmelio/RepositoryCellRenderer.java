/*
 * Formats transaction directory nodes for a tree. It gives no tooltip, and shows the node's label,
 * or "." when the label is empty. The icon depends on whether the node has a module and whether it
 * has files of its own.
 */
package calmelio;

import javax.swing.Icon;

final class RepositoryCellRenderer implements NodeFormatter
{
	public String getTooltip(StringBuffer pathTooltip, Object param)
	{
		return null;
	}


	public String getText(Object obj)
	{
		String s;

		TransactionDirectoryNode node;

		if ((s = (node = (TransactionDirectoryNode)obj).getLabel()).length() == 0)
		{
			return ".";
		}
		else
		{
			return s;
		}
	}


	public Icon getIcon(Object obj, boolean open, boolean selected)
	{
		TransactionDirectoryNode node;

		boolean selectedState;

		node = (TransactionDirectoryNode)obj;
		selectedState = selected;
		RepositoryCellRenderer renderer;

		TransactionDirectoryNode sameNode;

		boolean modified;

		boolean hasModule;

		renderer = this;
		sameNode = node;
		// Nodes with a module get the module variants. Own files pick the direct icon over the
		// inherited one.
		hasModule = node.getModule() != null;
		modified = !sameNode.getFiles().isEmpty();
		// Example: a node with a module but no files of its own gets MODULE_INHERITED_MODIFIED,
		// and the selected flag picks which variant of that icon is returned.
		return (hasModule
			? (modified ? DirectoryStateIcon.MODULE_MODIFIED : DirectoryStateIcon.MODULE_INHERITED_MODIFIED)
			: (modified ? DirectoryStateIcon.MODIFIED : DirectoryStateIcon.INHERITED_MODIFIED)).getIcon(selectedState);
	}
}
