/*
 * Action that, when performed, activates the state ProgressModel.stateOf gives for its owning
 * model.
 */
package calmelio;

final class StopProgressAction extends SmartAction
{
	private ProgressModel owner;

	StopProgressAction(final ProgressModel owner)
	{
		this.owner = owner;
	}

	public final void performAction()
	{
		ProgressModel.stateOf(this.owner).activate();
	}
}
