package calmelio;

import javax.swing.Icon;

/**
 * Supplies an icon.
 */
public interface IconProvider {
    
    /**
     * @return the icon for this object.
     */
    Icon getIcon();
}
