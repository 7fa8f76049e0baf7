package calmelio;

import javax.swing.Icon;

/**
 * Gives the icon, the text and the tooltip of the values that a tree shows as its nodes.
 */
public interface NodeFormatter {

    Icon getIcon(Object value, boolean expanded, boolean selected);

    String getText(Object value);

    /**
     * The tooltip of the value, or null; the buffer may be used to build it.
     */
    String getTooltip(StringBuffer buffer, Object value);
}
