/*
 * Supplies a new AppSettings instance each time createResult is called.
 */
package calmelio;

final class AppSettingsViewFactory implements ResultSupplier {

	public final Persistable createResult() {

		return new AppSettings();
	}

}
