package calmelio;

import java.text.NumberFormat;

final class SizeColumn
	extends NumericCellRenderer
{
	/**
	 * Default-locale number format shared by all instances; format and toNumber expect WorkingFileNode
	 * values.
	 */
	private static final NumberFormat sizeFormat = NumberFormat.getNumberInstance();

	public SizeColumn()
	{
		super("Size");
	}

	/**
	 * {@inheritDoc}
	 */
	protected final String format(Object value)
	{
		return ((WorkingFileNode) value).formatSize( sizeFormat );
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected final long toNumber(Object column)
	{
		return ((WorkingFileNode) column).getSize();
	}
	
} /* class SizeColumn */
