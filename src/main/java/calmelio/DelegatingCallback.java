package calmelio;

/**
 * Forwards the notification by updating the owner's model.
 *
 */
final class DelegatingCallback implements ComboModel
{

	private FileSelectionModel	owner;

	DelegatingCallback( FileSelectionModel owner )
	{
		this.owner = owner;
	}

	public final void notifyChanged( )
	{
		// Triggers the update of the owner's model.
		FileSelectionModel.updateModelOf( owner );
	}

}
