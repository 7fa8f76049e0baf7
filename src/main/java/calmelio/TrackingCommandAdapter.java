package calmelio;

/**
 * Runs an operation while its output is forwarded to a message sink.
 */
public final class TrackingCommandAdapter implements ChangeMatcher {
   /**
    * The cvs context the operation is performed within.
    */
   private final CvsCommand context;

   /**
    * The operation to run.
    */
   private final FileSyncContext operation;

   /**
    * The sink the output is forwarded to.
    */
   private final OutputSink tracker;

   /**
    * Creates the adapter for the given operation and sink.
    *
    * @param context   the cvs context to execute the operation within.
    * @param operation the operation to run.
    * @param tracker   the sink the output is forwarded to.
    */
   public TrackingCommandAdapter(CvsCommand context, FileSyncContext operation,
                                 OutputSink tracker) {
      // All arguments are checked before any field is assigned.
      Preconditions.requireNonNull(context);
      Preconditions.requireNonNull(operation);
      Preconditions.requireNonNull(tracker);

      this.context = context;
      this.operation = operation;
      this.tracker = tracker;
   }

   public final boolean matches(DoubleListener arguments2,
                                Selectable operationOutput, ConnectionLog executionListener) {
      // A new forwarder per call, so output only reaches the sink while this run lasts.
      MessageForwarder forwarder = new MessageForwarder(tracker);

      FileSink files = operation.getObservers();

      // Add the forwarder to the listeners of the operation.
      files.addListener(forwarder);

      // The finally block detaches the forwarder even when the run throws, so later runs of the
      // operation are not forwarded to this sink.
      try {
         // Execute the operation within the given context.
         return operation.run(context, arguments2, operationOutput, executionListener);
      } finally {
         // Unregister the forwarder.
         files.removeListener(forwarder);
      }
   }
}
