/*
 * Boolean value that calls refreshState on every registered IgnoreWhitespaceAction when, and only
 * when, the value changes. The field is set before listeners run, so they read the new value;
 * listeners can't be removed, and one added twice is notified twice.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Listener based boolean flag.
 */
public final class ObservableFlag
{
    private final List listeners;
    private boolean enabled;

    /**
     * Starts disabled.
     */
    public ObservableFlag()
    {
        listeners = new ArrayList();
    }

    public ObservableFlag(boolean enabled)
    {
        listeners = new ArrayList();

        this.enabled = enabled;
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    public final void setEnabled(boolean enabled)
    {
        if (this.enabled != enabled)
        {
            this.enabled = enabled;
            for (Iterator it = listeners.iterator(); it.hasNext();)
            {
                IgnoreWhitespaceAction listener = (IgnoreWhitespaceAction) it.next();
                listener.refreshState();
            }
        }
    }

    public final void addListener(IgnoreWhitespaceAction listener)
    {
        listeners.add(listener);
    }
}
