package calmelio;

final class RevisionColumn4 extends StringKeyComparator
{
	public RevisionColumn4()
	{
		super( "Revision" );
	}

	/**
	 * The cast assumes NamedOption entries; the sort key is the revision string.
	 */
	protected final String keyOf( final Object entry )
	{
		final NamedOption item = (NamedOption)entry;

		return item.getRevision();
	}
}
