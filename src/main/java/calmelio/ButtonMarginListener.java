/*
 * Sets a button's margin whenever its icon or text changes. A button that shows only an icon
 * shorter than 24 pixels gets the compact margin from the UIManager defaults, and any other button
 * gets the standard one. Events from sources that are not buttons, or for other properties, leave
 * the margin alone, and the constructor argument is not kept.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

final class ButtonMarginListener implements PropertyChangeListener {
    
    ButtonMarginListener(FlatButtonUI parent) {
       
    }
    
    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    public final void propertyChange(PropertyChangeEvent event) {
        final Object source = event.getSource();
        if (!(source instanceof JButton)) {
            return;
        }
        final String propertyName = event.getPropertyName();
        final String targetMarginName;
        // Only icon and text changes lead to a margin update; every other property event falls
        // through.
        if ("icon".equals(propertyName) || "text".equals(propertyName)) {
            final JButton button = (JButton) source;
            final Icon icon = button.getIcon();
            boolean tinyIcon;
            if (icon != null) {
                // Example: a 16-pixel icon with null or empty text stays tiny and gets the compact
                // margin, while the same icon with text, or a 24-pixel icon, gets the standard
                // margin.
                tinyIcon = icon.getIconHeight() < 24;
                final String text = button.getText();
                if (text == null || text.length() == 0) {
                    tinyIcon &= true;
                } else {
                    tinyIcon = false;
                }
            } else {
                tinyIcon = false;
            }
            if (tinyIcon) {
                targetMarginName = "Button.margin.mini";
            } else {
                targetMarginName = "Button.margin";
            }
            button.setMargin(UIManager.getInsets(targetMarginName));
        }
    }
    
}
