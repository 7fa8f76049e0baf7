/*
 * Supplies a new PrivateKeyConfig on each call; the connection type is not stored.
 */
package calmelio;

final class BasicStateFactory implements ResultSupplier {

	BasicStateFactory(ConnectionTypes connectionType) {
	}

	public final Persistable createResult() {
		return new PrivateKeyConfig();
	}
}
