package calmelio;

/**
 * Action tied to the ProgressModel passed to its constructor.
 */
final class RefreshAction8 extends SmartAction
{
	private ProgressModel owner;

	RefreshAction8(final ProgressModel owner)
	{
		this.owner = owner;
	}

	public final void performAction()
	{
		ProgressModel.stateOf(this.owner).activate();
	}
}
