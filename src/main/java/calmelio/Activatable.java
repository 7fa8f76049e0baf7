/*
 * Contract for objects that can be switched on or off through setActive.
 */
package calmelio;

public interface Activatable
{
  public abstract void setActive(boolean active);
}
