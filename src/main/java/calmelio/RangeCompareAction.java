package calmelio;

/**
 * The compare action of the transactions view: compares the file selected in the file table
 * between its old and new revision of the transactions. Added and removed files have only one
 * revision and are not compared.
 */
final class RangeCompareAction extends ModelBoundAction
{
	private final ActionContext handler;
	private final ResultHandler3 context;

	public RangeCompareAction(ItemBrowser source, ActionContext handler, ResultHandler3 context)
	{
		super(source);
		this.handler = Preconditions.requireNonNull(handler);
		this.context = Preconditions.requireNonNull(context);
		setSmallIcon(IconCache.getInstance().getCompareIcon());
		source.addListener(this);
	}

	protected final void performOn(Observable target)
	{
		final TagRange range = (TagRange)((ItemBrowser)target).getSelectedRow();
		handler.compare(range, range.getLowTag(), range.getHighTag(), context);
	}

	protected final boolean isAvailable(Observable target)
	{
		final TagRange range = (TagRange)((ItemBrowser)target).getSelectedRow();
		return range != null && range.getLowTag() != null && range.getHighTag() != null;
	}
}
