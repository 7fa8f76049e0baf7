/*
 * Supplies a new ConnectionSettings object on each createResult call.
 */
package calmelio;

final class UpdateProviderFactory implements ResultSupplier {

	public Persistable createResult() {
		return new ConnectionSettings();
	}

}
