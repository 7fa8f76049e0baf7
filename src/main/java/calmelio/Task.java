package calmelio;

/**
 * A task that can be run.
 */
public interface Task {

	/**
	 * Performs this task.
	 */
	void run();
}
