package calmelio;

final class BranchColumn extends LabelColumn2
{
	public BranchColumn()
	{
		super( "Branch" );
	}

	/**
	 * The casts assume every item is a RevisionListItem; an item without a revision shows an empty
	 * cell.
	 */
	protected final String formatValue( final Object item )
	{
		final AbstractRevisionItem revisionItem = (AbstractRevisionItem)item;
		final RevisionNode         revision     = ((RevisionListItem)revisionItem).getRevision();

		if ( revision == null )
		{
			return null;
		}
		else
		{
			return revision.getLabel();
		}
	}
}
