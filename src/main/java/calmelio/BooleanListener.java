/*
 * Callback that receives a single boolean state value.
 */
package calmelio;

public interface BooleanListener
{
  public void onStateChanged(boolean value);
}
