/*
 * Sets each binding in the bound InsertEvent back to the key stroke stored in its property map
 * under its group key, then reloads the accelerator table. The action is available only while at
 * least one item exists.
 */
package calmelio;

import java.util.Iterator;

import javax.swing.KeyStroke;

final class KeyStrokeRemoveAction extends ModelBoundAction
{
    private AcceleratorsPanel owner;

    /**
     * Constructor. 
     */
    KeyStrokeRemoveAction( AcceleratorsPanel owner, InsertEvent script )
    {
        super( script );
        this.owner = owner;
    }

    protected final void performOn( Observable data )
    {
        InsertEvent script = (InsertEvent)data;
        for( Iterator entryIt = script.getItems().iterator(); entryIt.hasNext(); )
        {
        	ActionBinding actionEntry = (ActionBinding)entryIt.next();
        	Object accelKey = actionEntry.getGroup();
        	// The value stored under the group key must be a KeyStroke or null; a null value
        	// leaves the binding without a stroke, and any other type fails the cast.
        	KeyStroke stroke = (KeyStroke)actionEntry.getProperties().get( accelKey );
        	actionEntry.setKeyStroke( stroke );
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
