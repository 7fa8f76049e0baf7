/*
 * Callback interface notified with a TargetHolder when a selection is made.
 */
package calmelio;

public interface SelectionListener
{

    public abstract void onSelection(TargetHolder targetholder);
}
