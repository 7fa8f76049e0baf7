/*
 * Runnable that empties a WorkingDirectoryNode's mutable file list and child list.
 */
package calmelio;

final class ClearListsTask implements Runnable
{
	private WorkingDirectoryNode file;

	ClearListsTask( final DirectoryReloader owner, final WorkingDirectoryNode file )
	{
		this.file = file;
	}

	public final void run()
	{
		file.getMutableFiles().clear();
		file.getMutableChildren().clear();
	}
}
