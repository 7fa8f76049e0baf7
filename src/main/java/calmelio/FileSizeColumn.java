/*
 * Table column that shows FileEntryInfo's size text while giving NumericCellRenderer the value
 * from getSize; every row value must be a FileEntryInfo.
 */
package calmelio;

final class FileSizeColumn extends NumericCellRenderer {


	public FileSizeColumn() { super(DialogText.getTableSizeHeader()); }


	@Override
	protected final String format(Object x) {
		FileEntryInfo r = (FileEntryInfo) x;
		return r.getSizeText();
	}


	@Override
	protected final long toNumber(Object x) {
		FileEntryInfo r = (FileEntryInfo) x;
		return r.getSize();
	}


}
