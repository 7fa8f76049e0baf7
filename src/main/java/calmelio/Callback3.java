package calmelio;

/**
 * A callback that takes no argument.
 */
public interface Callback3 {

	void invoke();
}
