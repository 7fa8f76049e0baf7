/*
 * Wraps one CvsCommand run with progress text, timing and failure reporting. The constructor reads
 * the source location, operation log, options handler and input settings from the sync context
 * once, and creates the connection task from that options handler. execute flags the selectable
 * and starts a stopwatch, then calls runCommand. runCommand writes the command description, builds
 * a WorkspaceContext from the stored collaborators and hands control to the command. A handled
 * exception is logged, most become a message dialog, and the run then ends with a thrown
 * Cancelled.
 */
package calmelio;

import java.io.IOException;

/**
 * Runs one CvsCommand, logs how long it took and turns failures into user messages followed by an
 * Cancelled.
 */
final class CommandRunner
{
	/**
	 * Looked up once per class, so every runner logs under the same key.
	 */
	private static final Logger2 logger;
	static
	{
		logger = ProviderRegistry.lookup("sm.command.cvs");
	}
	private final CommandStatusReporter listener;
	private final CvsCommand command;
	private final FileSink connection;
	private final LocalFileLocator repository;
	private final ContentWriter cvsSettings;
	private final FileTransmitter serverConfig;
	private final OutputEncoding fileSystem;
	private final WorkspaceOperations userInterface;
	private final boolean verbose;
	private final OutputSink commandLog;
	private final ResultHandler3 parentComponent;
	private final ConnectionOpener context;
	private final ConnectionDescriptor options;

	/**
	 * listener and connection are not checked here; execute skips reporting when listener is null.
	 */
	public CommandRunner(CvsCommand command, FileSyncContext syncContext, CommandStatusReporter listener, FileSink connection, OutputEncoding fileSystem, WorkspaceOperations userInterface, boolean verbose, FileTransmitter serverConfig, ContentWriter cvsSettings)
	{
		Preconditions.requireNonNull(command);
		Preconditions.requireNonNull(syncContext);
		Preconditions.requireNonNull(fileSystem);
		Preconditions.requireNonNull(userInterface);
		Preconditions.requireNonNull(serverConfig);
		Preconditions.requireNonNull(cvsSettings);
		this.command = command;
		this.connection = connection;
		this.repository = syncContext.getSourceLocation();
		this.serverConfig = serverConfig;
		this.cvsSettings = cvsSettings;
		this.fileSystem = fileSystem;
		this.userInterface = userInterface;
		this.verbose = verbose;
		this.commandLog = syncContext.getOperation();
		this.parentComponent = syncContext.getOptions();
		this.listener = listener;
		this.context = syncContext.createTask(this.parentComponent);
		this.options = syncContext.getInputSettings();
	}

	public final boolean execute(DoubleListener progress, Selectable selectable, StreamWrapper wrapper)
	{
		// checkAbort below is reached only if runCommand returns normally.
		Cancelled.applyFlag(selectable, true);
		final Stopwatch stopwatch = new Stopwatch();
		// runCommand either returns the command's result or throws. The timing log, listener
		// report and final progress value therefore happen only after a normal return.
		final boolean result = runCommand(progress, selectable, wrapper);
		logger.info(new StringBuffer().append("Running command took ").append(stopwatch.elapsedMillis()).append("ms").toString());
		if (listener != null) listener.reportResult(result);
		Cancelled.checkAbort(selectable);
		progress.setValue(1.0);
		return result;
	}

	private boolean runCommand(final DoubleListener progress, final Selectable selectable, final StreamWrapper wrapper)
	{
		progress.accept(DialogText.appendEllipsisSpaced("Logging in"));
		try
		{
			final String description;
			// When describe returns null, nothing is written to the command log, and the info line
			// below logs the text "null".
			if ((description = command.describe()) != null) commandLog.write(description);
			logger.info(new StringBuffer().append("Command ").append(description).toString());
			progress.accept(DialogText.appendEllipsisSpaced("Processing command"));
			// The client identifier is "CalmeLio " followed by the product version.
			final WorkspaceContext workspaceContext = new WorkspaceContext(context, repository, options, serverConfig, cvsSettings, fileSystem, userInterface, verbose, new StringBuffer().append("CalmeLio ").append(ProductInfo.getInstance().getVersion()).toString());
			// The same connection serves as the request processor's sink and as the next two
			// arguments.
			return command.execute(new CvsRequestProcessor(connection, wrapper, new SelectionOutput(selectable)), connection, connection, workspaceContext, new ProgressBridge(progress));
		}
		catch (final CommandAbortedException abortedException)
		{
			// An aborted command is logged only; no dialog is shown.
			logger.error("Command aborted.");
		}
		catch (final InvalidRequestException invalidRequest)
		{
			logger.error(invalidRequest.getMessage(), invalidRequest);
			UiResources.runRemoteTask("Processing Command", "CVS server seems to be incorrectly set up.", new StringBuffer().append("Details:\n").append(invalidRequest.getMessage()).toString(), parentComponent);
		}
		catch (final CommandIOException ioException)
		{
			// The cause is cast to IOException, so a CommandIOException must wrap one.
			final IOException cause = (IOException) ioException.getCause();
			logger.error("IOException occured", cause);
			FileErrors.reportIOError(cause, parentComponent);
		}
		catch (ClientException clientException)
		{
			final Throwable cause;
			// A cancelled authentication gets neither a log entry nor a dialog, but still ends in
			// the Cancelled throw.
			if (!((cause = clientException.getCause()) instanceof AuthenticationCancelledException))
			{
				logger.warn(clientException.getMessage(), clientException);
				final String message;
				// A CvsException cause with a message yields the connection dialog; any other
				// cause, or a null message, yields the generic failure text.
				if (cause instanceof CvsException && (message = cause.getMessage()) != null)
					UiResources.runRemoteTask("Processing Command", "Could not establish connection.", new StringBuffer().append("Details: ").append(message).toString(), this.parentComponent);
				else
					UiResources.runRemoteTask("Processing Command", "Command processing failed.", new StringBuffer().append("Details: ").append(clientException.getMessage()).toString(), this.parentComponent);
			}
		}
		// Every handled failure ends here, so callers see an Cancelled rather than false.
		throw Cancelled.sneakyThrow(new Cancelled());
	}
}
