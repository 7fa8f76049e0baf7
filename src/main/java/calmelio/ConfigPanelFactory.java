package calmelio;

final class ConfigPanelFactory implements ResultSupplier {

	public final Persistable createResult() {
		// Returns a new GlobalPreferences on every call; nothing is cached.
		return new GlobalPreferences();
	}
}
