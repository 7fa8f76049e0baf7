package calmelio;

import java.util.List;

public final class ChildListProvider implements ChildProvider
{
	public final List getChildren(final Object object)
	{
		final ChangeSetNode changeSetNode;

		// Returns the children of a ChangeSetNode; any other object type fails with a
		// ClassCastException.
		return (changeSetNode = (ChangeSetNode)object).getChildren();
	}
}
