/*
 * Supplies a newly constructed LayoutSettings as a Persistable on each call.
 */
package calmelio;

final class LayoutSettingsFactory implements ResultSupplier {

	public final Persistable createResult() {
		return new LayoutSettings();
	}
}
