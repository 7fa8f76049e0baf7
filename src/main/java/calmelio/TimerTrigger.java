/*
 * Runs a `BackgroundJob`'s task once, one second after `schedule` is called. `cancel` only clears
 * a flag, so the timer still fires but then does nothing; the flag is never set again.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the job's task once after one second unless cancelled before.
 */
final class TimerTrigger implements ActionListener
{
    private BackgroundJob target;
    private final String name;
    private boolean active;
    private final javax.swing.Timer timer;
    
    public TimerTrigger ( BackgroundJob target, String name )
    {
        this.target = target;
        
        this.active = true;
        this.name = name;
        this.timer = new javax.swing.Timer ( 1000, this );
        timer.setRepeats ( false );
    }
    
    /**
     * Swing timers fire on the event thread, which the assertion checks.
     */
    public final synchronized void actionPerformed ( ActionEvent ae )
    {
        EdtUtils.assertEventThread ();
        
        if ( ! active )
        {
            return;
        }

        this.target.runTask ();
    }

    public final void cancel ()
    {
        EdtUtils.assertEventThread ();
        
        this.active = false;
    }

    public final void schedule ()
    {
        this.timer.start ();
    }
}
