package calmelio;

/**
 * Resource node of the merge pane that links the nodes of the two outer panes which it joins:
 * the start node in the left pane and the end node in the center pane. Both are null until
 * setEndpoints is called.
 */
public final class EndpointPair extends ResourceNode
{
	private ModelHolder3 start;
	private ModelHolder3 end;

	public EndpointPair(final OrderedNodeList parent, final ChangeStatus2 status)
	{
		super(parent, status);
	}

	public final void setEndpoints(final ModelHolder3 start, final ModelHolder3 end)
	{
		this.start = start;
		this.end = end;
	}

	public final ModelHolder3 getStart()
	{
		return this.start;
	}

	public final ModelHolder3 getEnd()
	{
		return this.end;
	}
}
