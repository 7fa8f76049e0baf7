package calmelio;

/**
 * Action that forwards execute to its target's perform.
 */
final class DelegatingAction2
	extends SmartAction
{
	private KeyboardActionBase target;

	DelegatingAction2(KeyboardActionBase target)
	{
		this.target = target;
	}

	public final void performAction()
	{
		target.perform();
	}
}
