package calmelio;

/**
 * An element whose enabled state follows an {@link EnablementBinding}.
 */
interface Toggleable {

	void setValue(boolean enabled);

	/**
	 * Moves the focus to the element if it takes it; returns whether it did.
	 */
	boolean getValue();
}
