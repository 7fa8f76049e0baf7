/*
 * Supplies a directory change icon in three sizes, selected or not.
 */
package calmelio;

import javax.swing.Icon;

public interface DirectoryChangeIcons {

	Icon getIcon(boolean selected);

	Icon getSmallIcon(boolean selected);

	Icon getLargeIcon(boolean selected);
}
