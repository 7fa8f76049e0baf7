package calmelio;

final class KeywordSubstitutionViewFactory implements ResultSupplier {

	public final SettingsEntry createResult() {

		// Supplies a new KeywordSubstitutionSettings on every call.
		return new KeywordSubstitutionSettings();
	}

}
