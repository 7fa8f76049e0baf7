/*
 * Callback that receives a boolean state each time its source reports a change.
 */
package calmelio;

public interface StateListener {

	public void onStateChanged(boolean state);
}
