/*
 * Two-step selection flag. setSelected only records a pending value; isSelected reports true only
 * after activate promotes a pending true. reset clears both values. An instance built with enabled
 * false ignores setSelected and never becomes selected. Every method synchronizes on the instance.
 */
package calmelio;

/**
 * Thread-safe implementation of Selectable that requires activation.
 * 
 */
public final class PendingFlag implements Selectable
{
    private boolean pending;
    private boolean ready;
    private final boolean enabled;
    
    public PendingFlag()
    {
        this( true );
    }
    
    public PendingFlag( boolean enabled )
    {
        this.enabled = enabled;
    }

    public final synchronized boolean isSelected()
    {
        return ready;
    }
    
    public final synchronized void setSelected( boolean selected )
    {
        if( !enabled )
        {
            return;
        }
        pending = selected;
    }
    
    public final synchronized void activate()
    {
        if( !pending )
        {
            return;
        }
        ready = true;
        pending = false;
    }
    
    public final synchronized void reset()
    {
        pending = false;
        ready = false;
    }
}
