package calmelio;

/**
 * Abstract action implementation which controls the active state using a selection provider.
 *
 */
public abstract class AbstractRowAction
	extends ModelBoundAction
{
	private final RowHandler handler;

	protected AbstractRowAction(ItemBrowser source, RowHandler handler)
	{
		super(source);
		this.handler = Preconditions.requireNonNull(handler);
		this.setSmallIcon(IconCache.getInstance().getLogIcon());
	}
	
	/**
	 * Returns the value to be set for the given selected row.
	 * 
	 * @param mapping the selected row
	 */
	protected abstract String getRowValue(WrappedResourceHolder mapping);

	/**
	 * {@inheritDoc}
	 */
	protected final void performOn(Observable subject)
	{
		final ItemBrowser source = (ItemBrowser) subject;
		// The selected row must be a WrappedResourceHolder; the subclass computes the value, which
		// the handler then applies to that row.
		final WrappedResourceHolder selection = (WrappedResourceHolder) source.getSelectedRow();
		final String value = this.getRowValue(selection);
		this.handler.setValue(selection, value);
	}
	
	protected final boolean isAvailable(Observable subject)
	{
		final ItemBrowser source = (ItemBrowser) subject;
		// Available only when exactly one table row is selected.
		return source.hasSelection()  &&  source.getTable().getSelectedRowCount() == 1;
	}
	
} /* class AbstractRowAction */
