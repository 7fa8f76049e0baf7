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

		FileTreeNode2 node;

		// An empty path is shown as ".".
		if ((s = (node = (FileTreeNode2)obj).getLabel()).length() == 0)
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
		FileTreeNode2 node;

		boolean selectedState;

		node = (FileTreeNode2)obj;
		selectedState = selected;
		RepositoryCellRenderer renderer;

		FileTreeNode2 sameNode;

		boolean modified;

		boolean hasModule;

		renderer = this;
		sameNode = node;
		// Nodes with a module get the module variants. Own files pick the direct icon over the
		// inherited one.
		hasModule = node.getModule() != null;
		modified = !sameNode.getFiles().isEmpty();
		return (hasModule
			? (modified ? FileStatus6.MODULE_MODIFIED : FileStatus6.MODULE_INHERITED_MODIFIED)
			: (modified ? FileStatus6.MODIFIED : FileStatus6.INHERITED_MODIFIED)).getIcon(selectedState);
	}
}
