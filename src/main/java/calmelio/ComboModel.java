package calmelio;

/**
 * Listener of an {@link ObservableList}, told after the list changed.
 */
public interface ComboModel {

	void notifyChanged();
}
