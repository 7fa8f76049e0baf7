/*
 * Places buttons into a FormBuilder row as columns. beginGroup or beginGroupWithSpacing opens a
 * group, addButtons appends buttons with gap columns, and finishGroup adds an empty column for a
 * group left without buttons.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;

abstract class ToolbarBuilder
{
	private final LayoutGroup group;
	private final int buttonSize;
	private final LayoutMetrics metrics;

	private int gap;
	private boolean first;
	private boolean pending;
	private boolean hasGap;

	public abstract void apply(FormBuilder layout);

	protected ToolbarBuilder(ButtonBar buttonBar)
	{
		// On fixed-width platforms each button column is 68 wide; otherwise width 0, and all
		// columns share one LayoutGroup.
		if(PlatformInfo.hasFixedButtonWidth())
		{
			buttonSize = 68;
			group = null;
		}
		else
		{
			buttonSize = 0;
			group = new LayoutGroup();
		}

		metrics = LayoutMetrics.getCurrent();
	}

	protected void beginGroup()
	{
		pending = true;
		first = true;
		// The leading gap stays zero until some button has been placed.
		gap = hasGap ? metrics.getGapLarge() : 0;
	}

	protected void beginGroupWithSpacing()
	{
		pending = true;
		first = true;
		gap = hasGap ? 24 : 0;
	}

	protected void addButtons(List buttons, FormBuilder layout)
	{
		if(buttons == null)
		{
			return;
		}

		for(Iterator i = buttons.iterator(); i.hasNext();)
		{
			JButton button = (JButton)i.next();

			if(pending)
			{
				if(first)
				{
					layout.addColumn(gap, null);
					first = false;
				}
				else
				{
					// Later buttons in a group are separated by the large gap; two buttons in the
					// first group give columns 0, button, large gap, button.
					layout.addColumn(metrics.getGapLarge(), null);
				}
			}

			layout.add(button, 0, layout.addColumn(buttonSize, group));
			hasGap = true;
			pending = true;
		}
	}

	public void finishGroup(FormBuilder layout)
	{
		if(pending && first)
		{
			layout.addColumn(0, null);
		}
	}
}
