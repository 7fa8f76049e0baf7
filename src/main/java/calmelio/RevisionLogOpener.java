/*
 * Runnable that opens a revision log frame for a repository file inside the current main window,
 * and does nothing once that window is closed.
 */
package calmelio;

final class RevisionLogOpener implements Runnable 
{
  private CommandLog owner;
  private ListenerRegistry client;
  private RepositoryFile target;
  private String contentName;

  RevisionLogOpener( final CommandLog owner, 
      final ListenerRegistry callback, 
      final RepositoryFile target, 
      final String contentName )
  {
    this.owner = owner;
    this.client = callback;
    this.target = target;
    this.contentName = contentName;
  }

  // @Override
  public final void run()
  {
    final MainWindow context;
    
    context = owner.getContext();
    
    // Nothing opens once the current window is closed.
    if (context.isWindowClosed())
      return;
    
    final BaseFrame frame;
    final RevisionLogFrame f;

    // The frame gets the command log, listener registry, target and content name, with null as its
    // last argument.
    f = new RevisionLogFrame( owner, client, target, contentName, null );
    frame = context.getStatusBar()
                   .createFrame( f );
    
    // The stored bounds are attached before the frame is shown.
    frame.setHandler( context.getApplication().getPreferences().getWindowBounds().getLogWindow() );
    
    // Shown only after the handler is attached, as the earlier comment requires.
    frame.setVisible( true );
  }
}
