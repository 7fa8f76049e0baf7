package calmelio;

final class ForwardingListener2 implements ResultHandler2
{
	private ListPanel owner;

	ForwardingListener2(ListPanel owner)
	{
		this.owner = owner;
	}

	@Override
	public void handle(VisibleComponent observable)
	{
		// Refreshes the owner whichever observable fired.
		ListPanel.accessUpdateSelection(owner);
	}
}
