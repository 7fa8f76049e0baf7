/*
 * Clears the key stroke of every action binding among the bound InsertEvent's items, then reloads
 * the accelerator table rows. The action is available only while at least one item exists.
 */
package calmelio;

import java.util.Iterator;

final class KeyStrokeClearAction extends ModelBoundAction
{
    private AcceleratorsPanel owner;

    /**
     * Constructor. 
     */
    KeyStrokeClearAction( AcceleratorsPanel owner, InsertEvent script )
    {
        super( script );
        this.owner = owner;
    }

    protected final void performOn( Observable data )
    {
        // The observable must be an InsertEvent. The table is reloaded once, after the loop, so it
        // shows all the cleared strokes together.
        InsertEvent script = (InsertEvent)data;
        for( Iterator entryIt = script.getItems().iterator(); entryIt.hasNext(); )
        {
        	ActionBinding actionEntry = (ActionBinding)entryIt.next();
        	actionEntry.setKeyStroke( null );
        }
        AcceleratorsPanel.getActionTable( owner ).reloadRows();
    }

    protected final boolean isAvailable( Observable data )
    {
        InsertEvent script = (InsertEvent)data;
        if( script.getItems().size() >= 1 )
        {
            return true;
        }
        else
        {
            return false;
        }
    }
}
