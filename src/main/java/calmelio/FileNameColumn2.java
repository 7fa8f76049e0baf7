package calmelio;

final class FileNameColumn2 extends LabelColumn2 {


	FileNameColumn2(UserAccountPage page, String headerName) { super(headerName); }


	/**
	 * Each value is cast to ConnectionInfo2, so any other row type throws ClassCastException.
	 */
	@Override
	protected final String formatValue(Object value) {
		ConnectionInfo2 info = (ConnectionInfo2) value;
		return info.getUser();
	}
}
