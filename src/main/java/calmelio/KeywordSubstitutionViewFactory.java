/*
 * Supplies a new KeywordSubstitutionSettings instance on each call to createResult.
 */
package calmelio;

final class KeywordSubstitutionViewFactory implements ResultSupplier {

	public final Persistable createResult() {

		return new KeywordSubstitutionSettings();
	}

}
