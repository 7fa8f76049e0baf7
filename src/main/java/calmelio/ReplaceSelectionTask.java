/*
 * Runnable that, when run, replaces the text component's current selection with the stored string,
 * or inserts the string at the caret when nothing is selected.
 */
package calmelio;

import javax.swing.text.JTextComponent;

final class ReplaceSelectionTask implements Runnable
{
    private JTextComponent component;

    private String text;

    ReplaceSelectionTask(FileNameHints hints, JTextComponent textComponent, String replacement) {
        component = textComponent;
        text = replacement;
    }

    public final void run() {
        component.replaceSelection(text);
    }
}
