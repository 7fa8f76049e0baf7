/*
 * Binds Home and Shift+Home in a keymap to two instances that find the first non-blank character
 * of the caret line and send the caret there, or to the line start when it already sits on that
 * character.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Home moves the caret to the first non-blank character of its line, or to the line start when it
 * is already there; with Shift it extends the selection.
 */
final class SmartHomeAction extends TextEditAction
{
    /**
     * True only for the Shift+Home instance.
     */
    private final boolean select;

    public static void installKeys( Keymap keymap )
    {
        keymap.addActionForKeyStroke( KeyStroke.getKeyStroke( KeyEvent.VK_HOME, 0 ), new SmartHomeAction( "smart-home", false ) );
        keymap.addActionForKeyStroke( KeyStroke.getKeyStroke( KeyEvent.VK_HOME, InputEvent.SHIFT_MASK ), new SmartHomeAction( "smart-home-select", true ) );
    }

    private SmartHomeAction( String name, boolean select )
    {
        super( name );
        this.select = select;
    }

    protected final boolean performOn( JTextComponent component, EditorPreferences preferences )
    {
        try
        {
            final int dot = component.getCaretPosition();
            final int start = TextLineUtils.getLineStartOffset( dot, component );
            // The whole line, from its start to its end offset, is scanned, not just the part
            // before the caret.
            final String line = component.getDocument().getText( start, TextLineUtils.getLineEndOffset( dot, component ) - start );
            int first = 0;
            while ( first < line.length() && ( line.charAt( first ) == ' ' || line.charAt( first ) == '\t' ) )
            {
                first++;
            }
            // For a line at offset 10 reading "    x", first is 4: a caret at 14 goes to 10, and a
            // caret anywhere else goes to 14. On a line of only blanks, first equals the line
            // length.
            final int target = dot == start + first ? start : start + first;
            if ( select )
            {
                // moveCaretPosition keeps the existing mark, so the selection runs from the mark
                // to target instead of collapsing.
                component.moveCaretPosition( target );
            }
            else
            {
                component.setCaretPosition( target );
            }
            return true;
        }
        catch ( BadLocationException e )
        {
            return false;
        }
    }
}
