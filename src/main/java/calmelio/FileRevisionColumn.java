package calmelio;

final class FileRevisionColumn extends StringKeyComparator
{
	public FileRevisionColumn()
	{
		super( "Revision" );
	}

	/**
	 * The cast assumes PathNodeEntry entries; the sort key is the revision string.
	 */
	protected final String keyOf( final Object entry )
	{
		final PathNodeEntry item = (PathNodeEntry)entry;

		return item.getRevision();
	}
}
