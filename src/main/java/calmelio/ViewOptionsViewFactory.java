package calmelio;

final class ViewOptionsViewFactory implements ResultSupplier {

	/**
	 * Supplies a new ViewOptions2 on every call.
	 */
	public final Persistable createResult() {

		return new ViewOptions2();
	}

}
