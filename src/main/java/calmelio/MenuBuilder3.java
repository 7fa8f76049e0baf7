package calmelio;

import javax.swing.JMenu;

/**
 * Implementations add their items to the given menu.
 */
public interface MenuBuilder3
{
	void buildMenu( String generation, JMenu menu );
}
