/*
 * Supplies a newly constructed FindObjectSettings as a Persistable on each call.
 */
package calmelio;

final class FindObjectSettingsFactory implements ResultSupplier {

	public final Persistable createResult() {
		return new FindObjectSettings();
	}
}
