/*
 * Supplies a new Preferences instance each time createResult is called.
 */
package calmelio;

final class PreferencesViewFactory implements ResultSupplier {

	public final Persistable createResult() {

		return new Preferences();
	}

}
