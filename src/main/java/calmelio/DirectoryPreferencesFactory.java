/*
 * Supplies a newly constructed DirectoryPreferences as a Persistable on each call.
 */
package calmelio;

final class DirectoryPreferencesFactory implements ResultSupplier {

	public final Persistable createResult() {
		return new DirectoryPreferences();
	}
}
