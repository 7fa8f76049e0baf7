/*
 * Supplies a new WindowBounds instance each time createResult is called.
 */
package calmelio;

final class WindowBoundsViewFactory implements ResultSupplier {

	public final Persistable createResult() {

		return new WindowBounds();
	}

}
