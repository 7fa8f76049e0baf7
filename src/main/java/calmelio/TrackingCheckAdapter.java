package calmelio;

/**
 * Runs an operation while a handler reporting to the main window listens to
 * its output.
 */
public final class TrackingCheckAdapter implements ChangeMatcher {
   /**
    * The cvs context the operation is performed within.
    */
   private final CvsCommand context;

   /**
    * The operation to delegate to.
    */
   private final FileSyncContext operation;

   /**
    * The environment the handler reports to.
    */
   private final MainWindow environment;

   /**
    * Creates the adapter for the given operation within a given cvs context.
    *
    * @param context     the cvs context to execute the operation within.
    * @param operation   the operation to run.
    * @param environment the environment the handler reports to.
    */
   public TrackingCheckAdapter(CvsCommand context, FileSyncContext operation,
                               MainWindow environment) {
      this.context = Preconditions.requireNonNull(context);
      this.operation = Preconditions.requireNonNull(operation);
      this.environment = Preconditions.requireNonNull(environment);
   }

   public final boolean matches(DoubleListener arguments2,
                                Selectable operationOutput, ConnectionLog executionListener) {
      // Each run gets its own handler, attached only for the duration of the run.
      AnnotateHandler handler = new AnnotateHandler(environment);

      FileSink files = operation.getObservers();

      // Add the handler to the listeners of the operation.
      files.addListener(handler);

      try {
         // Execute the operation within the given context.
         return operation.run(context, arguments2, operationOutput, executionListener);
      } finally {
         // Removed in finally, so a failing run does not leave the handler attached to the
         // operation's observers.
         files.removeListener(handler);
      }
   }
}
