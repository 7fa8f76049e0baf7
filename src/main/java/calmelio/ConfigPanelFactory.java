package calmelio;

final class ConfigPanelFactory implements ResultSupplier {

	public final Persistable createResult() {
		// Returns a new Preferences2 on every call; nothing is cached.
		return new Preferences2();
	}
}
