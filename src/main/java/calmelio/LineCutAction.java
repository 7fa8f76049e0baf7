/*
 * Replaces the standard cut in an ActionMap with one shared instance that, when nothing is
 * selected, first selects the caret's whole line and then cuts it. Components that are not
 * editable are left unchanged.
 */
package calmelio;

import javax.swing.ActionMap;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Cut that takes the whole caret line when nothing is selected.
 */
final class LineCutAction extends TextEditAction
{
    private static final LineCutAction INSTANCE = new LineCutAction();

    public static void install( ActionMap actions )
    {
        actions.put( DefaultEditorKit.cutAction, INSTANCE );
    }

    private LineCutAction()
    {
        super( DefaultEditorKit.cutAction );
    }

    protected final boolean performOn( JTextComponent component, EditorPreferences preferences )
    {
        if ( !component.isEditable() )
        {
            return false;
        }
        // Without this step, cut on an empty selection would remove nothing.
        if ( TextLineUtils.hasNoSelection( component ) )
        {
            TextLineUtils.selectLine( component );
        }
        component.cut();
        return true;
    }
}
