package calmelio;

final class ViewOptionsViewFactory implements ResultSupplier {

	/**
	 * Supplies a new ChangeReportSettings on every call.
	 */
	public final Persistable createResult() {

		return new ChangeReportSettings();
	}

}
