/*
 * An item that exposes an integer rank and compares itself with another Rankable.
 */
package calmelio;

public abstract interface Rankable
{
  public abstract int getRank();
  
  public abstract boolean isSameAs(Rankable other);
}
