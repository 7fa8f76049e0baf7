package calmelio;

public final class IndexedMenuAction extends SmartAction
{
	private final int index;
	private LevelSelector target;

	public IndexedMenuAction(LevelSelector target, String label, int index)
	{
		this.target = target;
		
		setName(label);

		this.index = index;
	}

	@Override
	public void perform()
	{
		// Selects this item's fixed level on the target.
		target.setLevel(index);
	}
}
