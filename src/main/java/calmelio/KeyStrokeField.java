/*
 * Labeled field that shows a KeyStroke as platform-formatted text in a text field. setKeyStroke
 * stores the stroke and installs a new ReadOnlyDocument with its text. Key events typed in the
 * field go to a KeyForwarder bound to this field.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public final class KeyStrokeField extends LabeledComponentBase
{
    private KeyStroke keyStroke;

    public KeyStrokeField(String s)
    {
        super(s);
        setKeyStroke((KeyStroke) null);
    }

    protected final JComponent createComponent()
    {
        final JTextField comp = new JTextField();
        // A sample keystroke is formatted here, before fixSizeToPreferred, so the field is sized
        // to that text and not to the current stroke.
        comp.setText(
                KeyStrokeText.formatPlatform(
                        KeyStroke.getKeyStroke(
                                96, PlatformInfo.isMacOs() ? 13 : 11)));
        ComponentUtils.fixSizeToPreferred(comp);
        comp.addKeyListener(new KeyForwarder(this));
        return comp;
    }

    /**
     * Any stroke, null included, counts as valid input.
     */
    public final boolean isValid()
    {
        return true;
    }

    public final KeyStroke getKeyStroke()
    {
        return keyStroke;
    }

    public final void setKeyStroke(KeyStroke keyStroke)
    {
        this.keyStroke = keyStroke;
        JTextField field = (JTextField) getHelpComponent();
        // A new document is installed on every call; selectAll then selects the whole text.
        field.setDocument(new ReadOnlyDocument(KeyStrokeText.formatPlatform(keyStroke)));
        field.selectAll();
    }
}
