/*
 * Fills the given menu with items for the given generation value.
 */
package calmelio;

import javax.swing.JMenu;

public interface CustomMenuItemBuilder
{
	void buildMenu( String generation, JMenu menu );
}
