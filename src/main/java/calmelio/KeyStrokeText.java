package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Text forms of key strokes: one that KeyStroke.getKeyStroke(String) reads back, for the settings
 * files, and one for display, in the platform's modifier names.
 */
final class KeyStrokeText
{
    /**
     * Null gives null.
     */
    public static String format(KeyStroke keyStroke)
    {
        return keyStroke != null ? keyStroke.toString() : null;
    }

    /**
     * For example "Ctrl+Shift+R". Null gives null.
     */
    public static String formatPlatform(KeyStroke keyStroke)
    {
        if (keyStroke == null) {
            return null;
        }
        String modifiers = KeyEvent.getKeyModifiersText(keyStroke.getModifiers());
        String key = KeyEvent.getKeyText(keyStroke.getKeyCode());
        return modifiers.length() == 0 ? key : modifiers + "+" + key;
    }

    private KeyStrokeText()
    {
    }
}
