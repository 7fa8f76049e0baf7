package calmelio;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.plaf.basic.BasicTextUI;

final class MarginCaret extends BasicTextUI.BasicCaret
{
	private TextAreaUI owner;

	MarginCaret(TextAreaUI textAreaUI)
	{
		owner = textAreaUI;
	}

	@Override
	protected void adjustVisibility(Rectangle nloc)
	{
		// The flag is set only while scrolling adjusts, and finally clears it even if adjustment
		// throws.
		TextAreaUI.setKeysInstalled(this.owner, true);
		
		try
		{
			Editor component = (Editor)getComponent();

			if(component.hasScrollMargin())
			{
				Rectangle original = component.getVisibleRect();

				Dimension size = component.getSize();

				// Keep a margin so the text isn't at the edge.
				int marginX = original.width / 6;
				int marginY = original.height / 6;

				// Modify the rectangle so that the computed adjustment
				// will push the area of interest back into view with a margin.
				
				nloc = new Rectangle(
						Math.max(0, nloc.x - marginX),
						Math.max(0, nloc.y - marginY),
						Math.min(size.width, nloc.width + marginX * 2),
						Math.min(size.height, nloc.height + marginY * 2));
			}
			
			super.adjustVisibility(nloc);
		}
		finally
		{
			TextAreaUI.setKeysInstalled(this.owner, false);
		}
	}
}
