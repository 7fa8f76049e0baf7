/*
 * Menu action bound to a fixed index; performing it sets the target dialog's level to that index.
 */
package calmelio;

public final class IndexedMenuAction extends SmartAction
{
	private final int index;
	private QDialogBase target;

	public IndexedMenuAction(QDialogBase target, String label, int index)
	{
		this.target = target;
		
		setName(label);

		this.index = index;
	}

	@Override
	public void performAction()
	{
		target.setLevel(index);
	}
}
