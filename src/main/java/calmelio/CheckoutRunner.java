package calmelio;

/**
 * Runs a checkout command and relays the received file entries.
 */
final class CheckoutRunner implements ObjectReceiver, ChangeMatcher {
  private final CvsCommand command;
  private final FileSyncContext executor;
  private final LogEntryReceiver listener;
  private final FileHandler sink;
  private final OutputSink messageSink;

  /**
   * Creates an object to run a resource checkout.
   *
   * @param source what to check out.
   * @param tag the tag to use.
   * @param directory the directory to check out to.
   * @param context object executing a command.
   * @param out the entry consumer.
   * @param sink receiver of the checked out files.
   * @param messageSink the message sink.
   * @return the created runner.
   */
  public static ChangeMatcher createFromNamedSource(
      RemoteFilePath source, String tag, String directory, FileSyncContext context,
      LogEntryReceiver out, FileHandler sink, OutputSink messageSink) {
    CvsCommand command = new NamedSourceCommand(source, StringUtils.trimToNull(tag), directory);
    return new CheckoutRunner(command, context, out, sink, messageSink);
  }

  /**
   * Creates an object to run a source checkout.
   *
   * @param source what to check out.
   * @param tag the tag to use.
   * @param context object executing a command.
   * @param out the entry consumer.
   * @param sink receiver of the checked out files.
   * @param messageSink the message sink.
   * @return the created runner.
   */
  public static ChangeMatcher createFromSource(
      RemoteFilePath source, String tag, FileSyncContext context, LogEntryReceiver out,
      FileHandler sink, OutputSink messageSink) {
    // Without a tag the file goes back to the main trunk (-A), else to the tag (-r).
    FileUpdateCommand command = new FileUpdateCommand(source);
    command.setLabel(tag);
    command.setEnabled(StringUtils.trimToNull(tag) == null);
    return new CheckoutRunner(command, context, out, sink, messageSink);
  }

  /**
   * Creates a runner for the given command.
   *
   * @param command the checkout command.
   * @param context the command executor.
   * @param out callback for each received entry, may be <code>null</code>.
   * @param handler receiver for the files of the entries.
   * @param messageSink the message sink.
   */
  private CheckoutRunner(
      CvsCommand command, FileSyncContext context, LogEntryReceiver out, FileHandler handler,
      OutputSink messageSink) {
    // out is not checked and may be null; accept then skips it.
    Preconditions.requireNonNull(command);
    Preconditions.requireNonNull(context);
    Preconditions.requireNonNull(handler);
    Preconditions.requireNonNull(messageSink);
    this.command = command;
    this.executor = context;
    this.listener = out;
    this.sink = handler;
    this.messageSink = messageSink;
  }

  /**
   * Runs the command with this object and an output handler registered as observers.
   *
   * @return the result of the run.
   */
  public boolean matches(
      DoubleListener progress, Selectable reporter, ConnectionLog refreshable) {
    // Observe the command's output only while it runs.
    QuietOutputHandler error = new QuietOutputHandler(messageSink);

    // Within this method, sink is the executor's observer set and shadows the FileHandler field of
    // the same name.
    FileSink sink = executor.getObservers();

    // Registered just before the run and removed in reverse order in finally. Neither observer
    // stays attached after run returns or throws.
    sink.addListener(this);
    sink.addListener(error);
    try {
      return executor.run(command, progress, reporter, refreshable);
    } finally {
      sink.removeListener(error);
      sink.removeListener(this);
    }
  }

  /**
   * Relays file entries to the listener and the file sink.
   */
  public void accept(Object object) {
    // Observers receive every object the command emits; only LocalFileEntry instances are relayed.
    if (!(object instanceof LocalFileEntry)) {
      return;
    }
    LocalFileEntry entry = (LocalFileEntry) object;

    if (listener != null) {
      listener.accept(entry);
    }
    // Here sink is the FileHandler field. Every entry's file reaches it, whether or not a listener
    // is set.
    sink.handle(entry.getFile());
  }
}
