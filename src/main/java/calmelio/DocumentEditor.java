package calmelio;

import javax.swing.text.BadLocationException;
import javax.swing.text.Position;

/**
 * Edits a ManagedDocument at character offsets. An offset outside the document raises
 * BadLocationException.
 */
public interface DocumentEditor
{
    public abstract boolean isEditable();
    
    public abstract Position createPosition(int offset);
    
    public abstract void insertText(ManagedDocument document, int offset, String text)
        throws BadLocationException;
    
    public abstract void removeText(ManagedDocument document, int offset, int length)
        throws BadLocationException;
}
