package calmelio;

final class BranchColumn extends TextOnlyColumn
{
	public BranchColumn()
	{
		super( "Branch" );
	}

	/**
	 * The cast assumes every item is an AbstractRevisionItem; an item without a revision shows an empty
	 * cell.
	 */
	protected final String formatValue( final Object item )
	{
		final AbstractRevisionItem revisionItem = (AbstractRevisionItem)item;
		final RevisionNode         revision     = revisionItem.getRevision();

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
