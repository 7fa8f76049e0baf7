package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The "About" dialog: the program icon beside the about text, and a close button.
 */
final class AboutDialog extends ButtonBase
{
    private final String text;

    AboutDialog(String text)
    {
        this.text = text;
        setName("About " + ProductInfo.getInstance().getProductName());
    }

    protected final JComponent createContent()
    {
        return new JLabel(text, UiResources.getLargeIcon(), JLabel.LEFT);
    }
}
