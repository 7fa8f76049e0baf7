/*
 * Supplies a new ExternalTool on each call; the connection type is not stored.
 */
package calmelio;

final class DefaultStateFactory implements ResultSupplier {

	DefaultStateFactory(ConnectionTypes connectionType) {
	}

	public final Persistable createResult() {
		return new ExternalTool();
	}
}
