package calmelio;

import java.text.DateFormat;
import java.util.Date;

/**
 * Column of the file table showing each file's modification date, sorted by the date; values
 * must be FileNode2.
 */
final class TimeColumn2
	extends NumericCellRenderer
{
	private final DateFormat dateFormat;

	public TimeColumn2(DateFormat dateFormat)
	{
		super("Date");
		this.dateFormat = dateFormat;
	}

	protected final String format(Object value)
	{
		return ((FileNode2) value).formatModifiedDate( dateFormat );
	}

	/**
	 * A file without a date sorts as the oldest.
	 */
	protected final long toNumber(Object value)
	{
		Date date = ((FileNode2) value).getModifiedDate();
		return date == null ? Long.MIN_VALUE : date.getTime();
	}
}
