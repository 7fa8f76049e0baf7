/*
 * Shows each transaction's timestamp as text in the given date format, and toNumber supplies the
 * raw milliseconds.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

/**
 * Column showing the date of a transaction ({@link SyncEntryGroup}).
 */
final class TimeColumn extends NumericCellRenderer
{
	private final DateFormat dateFormat;

	public TimeColumn(DateFormat dateFormat)
	{
		super("Date");
		this.dateFormat = Preconditions.requireNonNull(dateFormat);
	}

	protected final String format(Object value)
	{
		return dateFormat.format(new Date(toNumber(value)));
	}

	protected final long toNumber(Object value)
	{
		// Any value other than a SyncEntryGroup throws ClassCastException.
		return ((SyncEntryGroup) value).getTimestamp();
	}
}
