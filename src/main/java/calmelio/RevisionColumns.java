package calmelio;

final class RevisionColumns extends NumericCellRenderer {


	public RevisionColumns() { super(DialogText.getTableSizeHeader()); }


	@Override
	protected final String format(Object x) {
		FileEntryInfo r = (FileEntryInfo) x;
		return r.getSizeText();
	}


	/**
	 * Sorting uses the raw size, while the cell shows the getSizeText form.
	 */
	@Override
	protected final long toNumber(Object x) {
		FileEntryInfo r = (FileEntryInfo) x;
		return r.getSize();
	}


}
