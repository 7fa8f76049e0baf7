package calmelio;

/**
 * The log action of the transactions view: it works on the file selected in the file table, at
 * its newest revision of the transactions (the old one for a removed file).
 */
final class NameLabeler extends AbstractRowAction
{
	public NameLabeler(ItemBrowser browser, RowHandler handler)
	{
		super(browser, handler);
		// Availability follows the selection of the browser.
		browser.register(this);
	}

	protected final String getRowValue(WrappedResourceHolder row)
	{
		final TagRange range = (TagRange)row;
		return range.getHighTag() != null ? range.getHighTag() : range.getLowTag();
	}
}
