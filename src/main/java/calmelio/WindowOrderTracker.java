/*
 * Listens to window events, assuming each window is a JFrame. An opened or activated frame moves
 * to the front of the registry's window list, and a closed frame is removed from both the window
 * list and the contexts.
 */
package calmelio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/** 
 * Keeps the registry's window list ordered by the most recent
 * opening or activation and drops closed windows.
 *
 */
final class WindowOrderTracker extends WindowAdapter
{
  private ContextRegistry c;

  WindowOrderTracker( final ContextRegistry context )
  {
    this.c = context;
  }

  // @Override
  public final void windowOpened( final WindowEvent e )
  {
    JFrame child;
    
    child = (JFrame) e.getWindow();
    Preconditions.requireNonNull( child );
    
    // Removing before inserting keeps one entry per frame; for example, [A,B,C] with C activated
    // becomes [C,A,B].
    ContextRegistry.getWindows( c ).remove( child );
    ContextRegistry.getWindows( c ).add( 0, child );
  }

  // @Override
  public final void windowActivated( final WindowEvent e )
  {
    JFrame child;
      
    child = (JFrame) e.getWindow();
    Preconditions.requireNonNull( child );
      
    ContextRegistry.getWindows( c ).remove( child );
    ContextRegistry.getWindows( c ).add( 0, child );
  }

  // @Override
  public final void windowClosed( final WindowEvent e )
  {
    JFrame child;
      
    child = (JFrame) e.getWindow();
    Preconditions.requireNonNull( child );
      
    ContextRegistry.getWindows( c ).remove( child );
    // Contexts are removed by the frame as well, so nothing stays registered for a closed frame.
    ContextRegistry.getContexts( c ).remove( child );
  }

}
