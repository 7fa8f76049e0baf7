/*
 * Tree cell renderer that unwraps ValueNode cells and asks a NodeFormatter for each one's icon,
 * text and tooltip. A cell that is not a ValueNode, or whose value is null, gets no icon, no
 * tooltip and the text "Unknown node".
 */
package calmelio;

import javax.swing.Icon;

final class NodeRendererAdapter extends StatusTreeCellRenderer
{
	private final NodeFormatter iconSource;
	private final NotificationListener nodeSource;

	public NodeRendererAdapter(final NodeFormatter iconSource, final NotificationListener nodeSource)
	{
		this.iconSource = Preconditions.requireNonNull(iconSource);
		this.nodeSource = Preconditions.requireNonNull(nodeSource);
	}

	protected final Icon iconFor(final Object valueObject, final boolean expanded, final boolean leaf)
	{
		final Object object;

		if((object = NodeRendererAdapter.unwrapNode(valueObject)) == null)
		{
			return null;
		}

		return this.iconSource.getIcon(object, expanded, leaf);
	}

	protected final String textFor(final Object valueObject)
	{
		final Object object;

		if((object = NodeRendererAdapter.unwrapNode(valueObject)) == null)
		{
			return "Unknown node";
		}

		return this.iconSource.getText(object);
	}

	protected final String tooltipFor(final Object valueObject)
	{
		final Object object;

		if((object = NodeRendererAdapter.unwrapNode(valueObject)) == null)
		{
			return null;
		}

		// Each call gives the formatter a fresh StringBuffer to build the tooltip in.
		return this.iconSource.getTooltip(new StringBuffer(), object);
	}

	private static Object unwrapNode(final Object object)
	{
		if(!(object instanceof ValueNode))
			return null;

		final ValueNode valueNode;

		return (valueNode = (ValueNode)object).getValue();
	}
}
