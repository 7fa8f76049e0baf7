package calmelio;

/**
 * Entity that can register change.
 */
public interface ChangeSource {
	/**
	 * Register a new changer.
	 *
	 * @param mode new changer.
	 */
	void addListener(FileSink mode);

	/**
	 * Unregister old changer.
	 *
	 * @param mode old changer.
	 */
	void removeListener(FileSink mode);
}
