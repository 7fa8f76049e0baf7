/*
 * Supplies a new WindowStates instance each time createResult is called.
 */
package calmelio;

final class WindowStatesViewFactory implements ResultSupplier {

	public final Persistable createResult() {

		return new WindowStates();
	}

}
