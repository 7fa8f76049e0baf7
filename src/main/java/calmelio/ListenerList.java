/*
 * Keeps ValueHandler listeners and passes each fired value to all of them in the order they were
 * added. Nothing checks for duplicates, so a listener added twice is called twice, and there is no
 * removal.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListenerList
{
    private final List listeners = new ArrayList();

    public final void addListener( ValueHandler listener )
    {
        listeners.add( listener );
    }

    public final void fireEvent( Object value )
    {
        for ( final Iterator iterator = listeners.iterator(); iterator.hasNext(); )
        {
            final ValueHandler listener = (ValueHandler) iterator.next();
            listener.handle( value );
        }
    }
}
