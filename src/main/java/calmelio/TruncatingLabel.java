package calmelio;

import javax.swing.JLabel;

/**
 * A label that displays its text as tool tip if it is too long to fit
 * the label.
 */
public class TruncatingLabel extends JLabel
    {
    @Override
    public final String getToolTipText()
        {
        // The text becomes the tool tip only while the label is narrower than its preferred width.
        // Otherwise the explicit tool tip is used, which may be null.
        if (getWidth() < getUI().getPreferredSize (this).width)
            return getText();
        else
            return super.getToolTipText();
        }
    }
