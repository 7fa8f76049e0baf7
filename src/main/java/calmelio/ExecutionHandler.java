/*
 * ChangeMatcher that runs one CVS command through a FileSyncContext. During the run, the context's
 * observers are echoed to the given OutputSink.
 */
package calmelio;

final class ExecutionHandler
  implements ChangeMatcher
{
  private final CvsCommand runner;
  private final FileSyncContext context;
  private final OutputSink listener;

  public ExecutionHandler(CvsCommand runner, FileSyncContext context, OutputSink listener)
  {
    Preconditions.requireNonNull(runner);
    Preconditions.requireNonNull(context);
    Preconditions.requireNonNull(listener);

    this.runner = runner;
    this.context = context;
    this.listener = listener;
  }

  /**
   * The context parameter hides the field: this.context is the FileSyncContext, while context here
   * is the Selectable passed on to run.
   */
  public final boolean matches(DoubleListener arguments, Selectable context, ConnectionLog listener)
  {
    MessageForwarder innerListener = new MessageForwarder(this.listener);
    this.context.getObservers().addListener(innerListener);
    try
    {
      return this.context.run(this.runner, arguments, context, listener);
    }
    finally {
      // The finally block removes the forwarder even when run throws, so forwarders don't pile up
      // across calls.
      this.context.getObservers().removeListener(innerListener);
    }
  }
}
