/*
 * Creates labels that share one border: a one-pixel bottom line in the look and feel's label
 * foreground colour, inside which one pixel of padding sits on the left, right and bottom.
 */
package calmelio;

import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public final class LabelFactory
{
    private static final Border LABEL_BORDER;

    static
    {
        // The colour is read once when the class loads, so later look-and-feel changes do not
        // reach this border.
        LABEL_BORDER = new CompoundBorder(
            new MatteBorder(0, 0, 1, 0, UIManager.getColor("Label.foreground")),
            new EmptyBorder(0, 1, 1, 1));
    }

    public static JLabel createBorderedLabel(final String text)
    {
        final JLabel label;
        label = new JLabel(text);
        // The same Border instance is set on every label made here.
        label.setBorder(LABEL_BORDER);

        return label;
    }
}
