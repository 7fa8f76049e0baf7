/*
 * Supplies a newly constructed ConnectionOptions as a Persistable on each call.
 */
package calmelio;

final class ConnectionOptionsFactory implements ResultSupplier {

	public final Persistable createResult() {
		return new ConnectionOptions();
	}
}
