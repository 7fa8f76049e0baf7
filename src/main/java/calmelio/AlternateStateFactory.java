/*
 * Supplies a new OperationFactory on each call; the connection type is not stored.
 */
package calmelio;

final class AlternateStateFactory implements ResultSupplier {

	AlternateStateFactory(ConnectionTypes connectionType) {
	}

	public final Persistable createResult() {
		return new OperationFactory();
	}
}
