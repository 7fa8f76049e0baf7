/*
 * Vertical menu layout that runs AlignedPopupMenuUI.alignIcons for its owner before every size
 * query and before laying out. As a result, preferred, minimum and maximum sizes and the final
 * positions are all computed after icon alignment.
 */
package calmelio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.plaf.basic.DefaultMenuLayout;

final class MenuLayoutWrapper extends DefaultMenuLayout
{
	private AlignedPopupMenuUI owner;

	MenuLayoutWrapper(AlignedPopupMenuUI alignedPopupMenuUI, Container target, int axis)
	{
		// Items are stacked along the Y axis.
		super(target, BoxLayout.Y_AXIS);
		
		this.owner = alignedPopupMenuUI;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints)
	{
		// Adding and removing components only delegate to DefaultMenuLayout.
		super.addLayoutComponent(comp, constraints);
	}

	@Override
	public void removeLayoutComponent(Component comp)
	{
		super.removeLayoutComponent(comp);
	}

	@Override
	public Dimension preferredLayoutSize(Container target)
	{
		AlignedPopupMenuUI.alignIcons(owner);
		
		return super.preferredLayoutSize(target);
	}

	@Override
	public void layoutContainer(Container target)
	{
		AlignedPopupMenuUI.alignIcons(owner);
		
		super.layoutContainer(target);
	}

	@Override
	public Dimension maximumLayoutSize(Container target)
	{
		AlignedPopupMenuUI.alignIcons(owner);
		
		return super.maximumLayoutSize(target);
	}

	@Override
	public Dimension minimumLayoutSize(Container target)
	{
		AlignedPopupMenuUI.alignIcons(owner);
		
		return super.minimumLayoutSize(target);
	}
}
