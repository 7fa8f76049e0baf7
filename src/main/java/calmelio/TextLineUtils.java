package calmelio;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

/**
 * Line and selection helpers for text components. A line runs from its start to its end offset,
 * the offset of its line break.
 */
final class TextLineUtils
{
    public static int getLineStartOffset( int position, JTextComponent component ) throws BadLocationException
    {
        return lineAt( position, component ).getStartOffset();
    }

    public static int getLineEndOffset( int position, JTextComponent component ) throws BadLocationException
    {
        return lineAt( position, component ).getEndOffset() - 1;
    }

    /**
     * The line start for a negative direction, else the line end.
     */
    public static int findLineBoundary( int position, int direction, JTextComponent component ) throws BadLocationException
    {
        return direction < 0 ? getLineStartOffset( position, component ) : getLineEndOffset( position, component );
    }

    public static boolean hasSelection( JTextComponent component )
    {
        return component.getSelectionStart() != component.getSelectionEnd();
    }

    public static boolean hasNoSelection( JTextComponent component )
    {
        return !hasSelection( component );
    }

    /**
     * Selects the caret line with its line break.
     */
    public static void selectLine( JTextComponent component )
    {
        final Element line = component.getDocument().getDefaultRootElement().getElement(
            component.getDocument().getDefaultRootElement().getElementIndex( component.getCaretPosition() ) );
        component.setCaretPosition( line.getStartOffset() );
        component.moveCaretPosition( Math.min( line.getEndOffset(), component.getDocument().getLength() ) );
    }

    private static Element lineAt( int position, JTextComponent component ) throws BadLocationException
    {
        if ( position < 0 || position > component.getDocument().getLength() )
        {
            throw new BadLocationException( "No line at " + position, position );
        }
        final Element root = component.getDocument().getDefaultRootElement();
        return root.getElement( root.getElementIndex( position ) );
    }
}
