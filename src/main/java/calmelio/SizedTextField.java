/*
 * Text field that reports its preferred and minimum sizes through the older Component
 * preferredSize and minimumSize methods rather than JComponent's overrides.
 */
package calmelio;

import java.awt.Dimension;

import javax.swing.JTextField;

final class SizedTextField extends JTextField
{
    SizedTextField(final SearchField searchField) {
        super();
    }
    
    public final Dimension getPreferredSize() {
        return this.preferredSize();
    }
    
    public final Dimension getMinimumSize() {
        return this.minimumSize();
    }
}
