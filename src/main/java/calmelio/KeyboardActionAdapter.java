/*
 * Lets a KeyboardActionBase act as a SmartAction; performAction calls the target's perform.
 */
package calmelio;

final class KeyboardActionAdapter
	extends SmartAction
{
	private KeyboardActionBase target;

	KeyboardActionAdapter(KeyboardActionBase target)
	{
		this.target = target;
	}

	public final void performAction()
	{
		target.perform();
	}
}
