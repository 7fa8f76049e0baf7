package calmelio;

/**
 * Task for refreshing the owner's data model.
 *
 */
final class ReleaseTask implements Runnable
{
	
	private FileSelectionModel	owner;

	ReleaseTask( FileSelectionModel owner )
	{
		this.owner = owner;
	}

	public final void run( )
	{
		// Asks FileSelectionModel to refresh the owner's model.
		FileSelectionModel.refreshModel( owner );
	}
	
}
