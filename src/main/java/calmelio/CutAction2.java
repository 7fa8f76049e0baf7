package calmelio;

import javax.swing.ActionMap;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Cut that takes the whole caret line when nothing is selected.
 */
final class CutAction2 extends TextEditAction
{
    private static final CutAction2 INSTANCE = new CutAction2();

    public static void install( ActionMap actions )
    {
        actions.put( DefaultEditorKit.cutAction, INSTANCE );
    }

    private CutAction2()
    {
        super( DefaultEditorKit.cutAction );
    }

    protected final boolean performOn( JTextComponent component, EditorPreferences preferences )
    {
        if ( !component.isEditable() )
        {
            return false;
        }
        if ( TextLineUtils.hasNoSelection( component ) )
        {
            TextLineUtils.selectLine( component );
        }
        component.cut();
        return true;
    }
}
