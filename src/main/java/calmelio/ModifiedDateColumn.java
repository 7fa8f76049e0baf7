package calmelio;

import java.text.DateFormat;
import java.util.Date;

/**
 * Column of the file table showing each file's modification date, sorted by the date; values
 * must be WorkingFileNode.
 */
final class ModifiedDateColumn
	extends NumericCellRenderer
{
	private final DateFormat dateFormat;

	public ModifiedDateColumn(DateFormat dateFormat)
	{
		super("Date");
		this.dateFormat = dateFormat;
	}

	protected final String format(Object value)
	{
		return ((WorkingFileNode) value).formatModifiedDate( dateFormat );
	}

	/**
	 * A file without a date sorts as the oldest.
	 */
	protected final long toNumber(Object value)
	{
		Date date = ((WorkingFileNode) value).getModifiedDate();
		return date == null ? Long.MIN_VALUE : date.getTime();
	}
}
