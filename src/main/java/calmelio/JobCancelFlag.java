/*
 * A Selectable that also offers a perform operation without arguments.
 */
package calmelio;

public interface JobCancelFlag extends Selectable {

	public void perform();

}
