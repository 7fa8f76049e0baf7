package calmelio;

/**
 * Takes the jobs of a window: {@link ChangeMatcher}s and {@link Applier}s to run.
 */
public interface ListenerRegistry {
	void addListener(ChangeMatcher listener);

	void addEventListener(Applier listener);

	void removeListener(ChangeMatcher listener);

	void removeEventListener(Applier listener);
}
