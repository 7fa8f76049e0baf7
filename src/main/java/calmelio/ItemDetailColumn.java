package calmelio;

final class ItemDetailColumn extends TextOnlyColumn {


	ItemDetailColumn(UserAccountPage page, String headerName) { super(headerName); }


	/**
	 * Each value is cast to PasswdEntry, so any other row type throws ClassCastException.
	 */
	@Override
	protected final String formatValue(Object value) {
		PasswdEntry info = (PasswdEntry) value;
		return info.getPassword();
	}


}
