package calmelio;

/**
 * Runs a command in a session while forwarding its messages to a listener.
 */
public final
class ForwardingCommandRunner implements ChangeMatcher {

  private final CvsCommand command;
  private final FileSyncContext session;
  private final OutputSink listener;


  /**
   * @param command the <tt>CvsCommand</tt> to execute.
   * @param session the session to run the command in.
   * @param listener a listener for receiving messages issued by the executed
   *        <tt>CvsCommand</tt>.
   */
  public ForwardingCommandRunner( CvsCommand command, FileSyncContext session, OutputSink listener )
  {
    Preconditions.requireNonNull( command );
    Preconditions.requireNonNull( session );
    Preconditions.requireNonNull( listener );
    this.command = command;
    this.session = session;
    this.listener = listener;
  }


  /**
   * The forwarder is attached only for the duration of this run.
   */
  public boolean matches( DoubleListener first,
      Selectable selectable,
      ConnectionLog refreshable )
  {
    MessageForwarder forwarder = new MessageForwarder( listener );
    FileSink observers;
    ( observers = session.getObservers() ).addListener( forwarder );
    try {
      return session.run( command, first, selectable, refreshable );
    }
    finally {
      observers.removeListener( forwarder );
    }
  }
}
