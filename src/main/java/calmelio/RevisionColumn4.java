package calmelio;

final class RevisionColumn4 extends StringKeyComparator
{
	public RevisionColumn4()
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
