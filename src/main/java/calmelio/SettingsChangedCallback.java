package calmelio;

/**
 * A callback that takes no argument.
 */
public interface SettingsChangedCallback {

	void invoke();
}
