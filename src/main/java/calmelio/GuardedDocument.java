/*
 * Plain text document that can be locked. While locked, insertString and remove beep and leave the
 * text unchanged. replaceText lifts the lock for its own edit and then restores it.
 */
package calmelio;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public final class GuardedDocument extends PlainDocument
{
    private boolean locked;

    public GuardedDocument(boolean initiallyLocked)
    {
        locked = initiallyLocked;
    }

    public final void insertString(int offset, String text, AttributeSet attributes)
            throws BadLocationException
    {
        if (locked)
        {
            Toolkit.getDefaultToolkit().beep();
        }
        else
        {
            super.insertString(offset, text, attributes);
        }
    }

    public final void remove(int offset, int length) throws BadLocationException
    {
        if (locked)
        {
            Toolkit.getDefaultToolkit().beep();
        }
        else
        {
            super.remove(offset, length);
        }
    }

    public final void replaceText(String s)
    {
        // The previous lock state is saved so that finally restores it even if remove or insert
        // throws.
        boolean initialLock = locked;
        locked = false;
        try
        {
            // Offsets 0 and getLength() are always in range, so a BadLocationException here
            // reaches the failing Preconditions.check.
            remove(0, getLength());
            insertString(0, s, null);
        }
        catch (BadLocationException e)
        {
            Preconditions.check(false, "");
        }
        finally
        {
            locked = initialLock;
        }
    }
}
