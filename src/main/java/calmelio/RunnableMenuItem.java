package calmelio;

public final class RunnableMenuItem extends SmartAction
{
	private final RowFilterAction action;

	public RunnableMenuItem(RowFilterAction action)
	{
		this.action = (RowFilterAction)Preconditions.requireNonNull(action);
		
		setSmallIcon(IconSet.getInstance().getSmallClearIcon());
	}

	@Override
	public void performAction()
	{
		// Releases the wrapped row filter; the item shows the clear icon.
		action.release();
	}
}
