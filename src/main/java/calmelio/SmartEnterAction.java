/*
 * Puts one shared instance into an action map in place of the standard line break; on Enter it
 * replaces the selection with a newline plus the spaces and tabs that start the caret line.
 */
package calmelio;

import javax.swing.ActionMap;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Line break that indents the new line like the caret line.
 */
final class SmartEnterAction extends TextEditAction
{
    /**
     * It has no fields, so one instance can serve every action map it is installed in.
     */
    private static final SmartEnterAction INSTANCE = new SmartEnterAction();

    /**
     * Replaces the "insert-break" action.
     */
    public static void install( ActionMap actions )
    {
        actions.put( DefaultEditorKit.insertBreakAction, INSTANCE );
    }

    private SmartEnterAction()
    {
        super( DefaultEditorKit.insertBreakAction );
    }

    protected final boolean performOn( JTextComponent component, EditorPreferences preferences )
    {
        if ( !component.isEditable() )
        {
            return false;
        }
        try
        {
            final int start = TextLineUtils.getLineStartOffset( component.getSelectionStart(), component );
            // Only the text between the line start and the selection start is read, so indentation
            // after the caret is never copied.
            final String head = component.getDocument().getText( start, component.getSelectionStart() - start );
            int indent = 0;
            // For head "  \tfoo" the loop stops at 'f' with indent 3, and "\n  \t" is inserted.
            while ( indent < head.length() && ( head.charAt( indent ) == ' ' || head.charAt( indent ) == '\t' ) )
            {
                indent++;
            }
            component.replaceSelection( "\n" + head.substring( 0, indent ) );
            return true;
        }
        catch ( BadLocationException e )
        {
            // A bad offset returns false without changing the text.
            return false;
        }
    }
}
