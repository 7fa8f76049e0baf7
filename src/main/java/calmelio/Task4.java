package calmelio;

public interface Task4 extends Selectable {

	/**
	 * Runs the task.
	 */
	public void perform();

}
