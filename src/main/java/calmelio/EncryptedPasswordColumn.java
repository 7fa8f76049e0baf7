package calmelio;

final class EncryptedPasswordColumn extends TextOnlyColumn {


	EncryptedPasswordColumn(UserAccountPage page, String headerName) { super(headerName); }


	/**
	 * Each value is cast to PasswdEntry, so any other row type throws ClassCastException.
	 */
	@Override
	protected final String formatValue(Object value) {
		PasswdEntry info = (PasswdEntry) value;
		return info.getUser();
	}
}
