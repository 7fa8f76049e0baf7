/*
 * Callback that receives elements one at a time through accept.
 */
package calmelio;

public interface Consumer
{
	public abstract void accept(Object element);
}
