/*
 * Tracks which window is active and reports changes to PropertyChangeListeners as
 * "activatedWindow" events. windowActivated and windowDeactivated only record the window and start
 * a 500 ms one-shot Swing timer. firePropertyChange, given this instance, sends the old and new
 * window and records the new one as last reported. A deactivation followed by an activation within
 * the delay can therefore surface as a single event.
 */
package calmelio;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Timer;

public final class WindowActivationManager
{
    private static final Logger2 log = ProviderRegistry.lookup( "q.activationManager" );
    private static final WindowActivationManager instance = new WindowActivationManager();
    private final List listeners = new ArrayList();
    private final Timer timer;
    private Window lastActivated;
    private Window currentWindow;

    public static WindowActivationManager getInstance()
    {
        return instance;
    }

    private WindowActivationManager()
    {
        timer = new Timer( 500, new ActivationTimerListener( this ) );
        // One-shot: each start produces at most one timer event.
        timer.setRepeats( false );
    }

    public final void addPropertyChangeListener( PropertyChangeListener listener )
    {
        Preconditions.requireNonNull( listener );
        listeners.add( listener );
    }

    public final void removePropertyChangeListener( PropertyChangeListener listener )
    {
        Preconditions.requireNonNull( listener );
        listeners.remove( listener );
    }

    final synchronized void windowActivated( Window window )
    {
        if ( log.isDebugEnabled() )
            log.debug( "Window " + DebugStrings.toDebugString( window ) + " activated" );
        setCurrentWindow( window );
    }

    final synchronized void windowDeactivated( Window window )
    {
        if ( log.isDebugEnabled() )
            log.debug( "Window " + DebugStrings.toDebugString( window ) + " deactivated" );
        // Deactivating any window other than the current one is ignored, so a late deactivation
        // cannot clear a newer activation.
        if ( window == currentWindow )
            setCurrentWindow( null );
    }

    private void setCurrentWindow( Window window )
    {
        currentWindow = window;
        // Starting a timer that is already running does not reset its delay, so the event reports
        // whichever window is current when it fires.
        timer.start();
    }

    static void firePropertyChange( WindowActivationManager self )
    {
        // The old value is the window last reported, not the last one set; the event goes out even
        // when old and new are the same window or both null.
        final PropertyChangeEvent event = new PropertyChangeEvent( self, "activatedWindow",
                                                                   self.lastActivated, self.currentWindow );
        // Recorded before the listeners run, so a listener that triggers another fire sees the
        // updated value.
        self.lastActivated = self.currentWindow;
        if ( !self.listeners.isEmpty() )
        {
            for ( final Iterator iterator = self.listeners.iterator(); iterator.hasNext(); )
            {
                final PropertyChangeListener listener = (PropertyChangeListener) iterator.next();
                listener.propertyChange( event );
            }
        }
    }

}
