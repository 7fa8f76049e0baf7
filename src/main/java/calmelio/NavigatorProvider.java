/*
 * Supplies the ViewKey of a navigator to callers.
 */
package calmelio;

public interface NavigatorProvider
{
	public ViewKey getNavigator();
}
