/*
 * Supplies a new WindowState instance on each call to createResult.
 */
package calmelio;

final class WindowStateViewFactory implements ResultSupplier {

	public final Persistable createResult() {

		return new WindowState();
	}

}
