/*
 * A ResourceNode carrying an EndpointPair model, which is null until setModel stores one.
 */
package calmelio;

public final class OuterPaneNode extends ResourceNode
{
	private EndpointPair model;

	public OuterPaneNode(final OrderedNodeList parent, final DiffBlockStatus status)
	{
		super(parent, status);
	}

	public final EndpointPair getModel()
	{
		return this.model;
	}

	public final void setModel(final EndpointPair model1)
	{
		this.model = model1;
	}
}
// END OF FILE
