package calmelio;

import java.io.File;

/**
 * Runs updates feeding change reports.
 */
final class ChangeReportUpdater {
  /** Logger for producing action information. */
  private static final Logger2 changeReportAction = ProviderRegistry.lookup("sm.action.changeReport");

  /**
   * Returns the change report of the given source, creating and registering it if needed.
   *
   * @param source the source to retrieve the change report for.
   * @param registry the pool of existing reports.
   * @param reader passed to a newly created report.
   * @return the change report.
   */
  public static DirectoryPair getOrCreateChangeReport(
      RepositoryEntryPath source, Registry registry, TextReaderFactory reader) {
    // Reports are looked up by source, and the registry entry must be a DirectoryPair.
    DirectoryPair changeReport = (DirectoryPair) registry.get(source);
    if (changeReport == null) {
      changeReport = new DirectoryPair(source, reader);
      // Registered so that later calls for the same source return this instance instead of
      // creating another.
      registry.register(changeReport);
    }
    return changeReport;
  }

  /**
   * Runs the given update command in the given context.
   *
   * @return the state of the reporter after the run.
   */
  public static boolean runUpdate(
      CvsCommand source, FileSyncContext context, WorkingDirectoryNode nodePath,
      WorkingDirectoryNode updateNodePath, Registry registry, File file, DoubleListener rm,
      Selectable run, ConnectionLog refresher, boolean forceUpdate, TextReaderFactory reportCreator) {
    // Reuses the context's own operation as the message sink.
    return performUpdate(
        source, forceUpdate, context, nodePath, updateNodePath, file, registry,
        context.getOperation(), rm, run, refresher, reportCreator);
  }

  /**
   * Runs the given update command in a new context for the given main window.
   *
   * @return the state of the reporter after the run.
   */
  public static boolean runUpdateFor(
      CvsCommand source, boolean forceUpdate, WorkingDirectoryNode basePath, WorkingDirectoryNode updateNodePath,
      File file, Registry registry, OutputSink sink, MainWindow mainWindow,
      DoubleListener rm, ConnectionLog wh, Selectable run,
      TextReaderFactory reportCreator) {
    ViewKey key = mainWindow.getEventHandler().getConfig().getNavigator();
    // A fresh FileSyncContext is built on every call, from the main window's preferences store and
    // current view key.
    return performUpdate(
        source, forceUpdate,
        FileSyncContext.create(basePath, sink, mainWindow.getPreferencesStore(), key, mainWindow),
        basePath, updateNodePath, file, registry, sink, rm, run, wh, reportCreator);
  }

  /**
   * Runs the given update command with a file update listener registered.
   */
  private static boolean performUpdate(
      CvsCommand source, boolean forceUpdate, FileSyncContext context, WorkingDirectoryNode basePath,
      WorkingDirectoryNode updateNodePath, File file, Registry registry, OutputSink sink,
      DoubleListener rm, Selectable run, ConnectionLog refresher,
      TextReaderFactory reportCreator) {
    // Only updateNodePath is checked; the other arguments are passed on as given.
    Preconditions.requireNonNull(updateNodePath);

    // Prepare the context for the update.
    context.setEmpty(true);
    // The context is prepared before any observer is registered.
    context.setTempFile(file);
    FileUpdateListener listener = new FileUpdateListener(
        file, basePath, updateNodePath, registry, forceUpdate, reportCreator);
    ResultRecordingReporter handler = new ResultRecordingReporter(sink);
    context.setReporter(handler);
    context.setReporter(handler);

    // Run the update command.
    changeReportAction.info("Starting update");
    OptionListener errorReporter = QuietLogHandler.create(sink);
    FileSink observers = context.getObservers();
    // Observers are added just before the run and removed in reverse order in finally, so none
    // stays registered after an exception.
    observers.addListener(listener);
    observers.addListener(errorReporter);
    try {
      // Progress is reported through a part of rm bounded by 0.1 and 1.0.
      context.run(source, SubProgress.forFraction(rm, 0.1, 1.0), run, refresher);
    } finally {
      observers.removeListener(errorReporter);
      observers.removeListener(listener);
    }
    // Read from the reporter set on the context above; not reached if the run throws.
    return ResultRecordingReporter.getValue(handler);
  }

  // property access ------------------------------------------------------------------------------

  /**
   * Returns the logger used for change report messages.
   *
   * @return the logger used for change report messages.
   */
  static Logger2 getChangeReportAction() {
    // Package-private access to the shared logger.
    return changeReportAction;
  }
}
