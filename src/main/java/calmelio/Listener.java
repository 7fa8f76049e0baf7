/*
 * Callback that receives the next revision's information.
 */
package calmelio;

public interface Listener {

	public void accept(RevisionInfo nextRevision);

}
