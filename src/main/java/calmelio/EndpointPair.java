package calmelio;

/**
 * Resource node of the merge pane that links the nodes of the two outer panes which it joins:
 * the start node in the left pane and the end node in the center pane. Both are null until
 * setEndpoints is called.
 */
public final class EndpointPair extends ResourceNode
{
	private OuterPaneNode start;
	private OuterPaneNode end;

	public EndpointPair(final OrderedNodeList parent, final DiffBlockStatus status)
	{
		super(parent, status);
	}

	public final void setEndpoints(final OuterPaneNode start, final OuterPaneNode end)
	{
		this.start = start;
		this.end = end;
	}

	public final OuterPaneNode getStart()
	{
		return this.start;
	}

	public final OuterPaneNode getEnd()
	{
		return this.end;
	}
}
