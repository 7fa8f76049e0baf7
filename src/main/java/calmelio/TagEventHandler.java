package calmelio;

/**
 * Runs the handler on the tag currently selected in the source. It registers itself as a listener
 * so that availability follows the selection.
 */
final class TagEventHandler extends ModelBoundAction
{

	public TagEventHandler(ItemBrowser source, TagHandler handler, ResultHandler3 context)
	{
		super(source);
		this.handler = Preconditions.requireNonNull(handler);
		this.context = Preconditions.requireNonNull(context);
		setSmallIcon(IconCache.getInstance().getCompareIcon());
		source.addListener(this);
	}

	protected final void performOn(Observable target)
	{
		ItemBrowser source = (ItemBrowser)target;
		NamedRevisionSpec tag = (NamedRevisionSpec)source.getSelectedRow();
		// Relies on isAvailable having passed, so tag is not null here.
		handler.handle(tag, tag.getName(), tag.getAlias(), context);
	}

	protected final boolean isAvailable(Observable target)
	{
		ItemBrowser source;
		Object tag;
		// Available only when a tag is selected and its spec is MODIFIED. A file of List
		// Repository Files (PathNodeEntry) has no second revision to compare with.
		if(!((tag = (source = (ItemBrowser)target).getSelectedRow()) instanceof NamedRevisionSpec) || ((NamedRevisionSpec)tag).getSpec() != ChangeStatus.MODIFIED)
			return false;
		else
			return true;
	}

	private final TagHandler handler;

	private final ResultHandler3 context;
}
