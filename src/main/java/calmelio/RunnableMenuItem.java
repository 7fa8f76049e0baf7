/*
 * Menu action with the small clear icon that calls release on its row filter when performed.
 */
package calmelio;

public final class RunnableMenuItem extends SmartAction
{
	private final AbstractRowFilter action;

	public RunnableMenuItem(AbstractRowFilter action)
	{
		this.action = Preconditions.requireNonNull(action);
		
		setSmallIcon(Icons.getSmallClearIcon());
	}

	@Override
	public void performAction()
	{
		action.release();
	}
}
