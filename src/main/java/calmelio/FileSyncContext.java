package calmelio;

import java.io.File;

/**
 * File system operation context. Context for a file system (file tree) operation.
 */
public final class FileSyncContext
{
	/**
	 * Factory for creating file system contexts.
	 *
	 * @param node Input node
	 * @param op Operation being performed
	 * @param options Optional configuration settings
	 * @param navigator Navigator instance to work with
	 * @param window Main window
	 * @return New context
	 */
	public static FileSyncContext create(
		WorkingDirectoryNode node,
		OutputSink op,
		ResultHandler3 options,
		ViewKey navigator,
		MainWindow window)
	{
		// The node supplies both the connection settings and a single local file, which serves as
		// source and output.
		ConnectionSpec resolved = node.resolveEntry(window);
		File local = node.getFile();
		return new FileSyncContext(resolved, local, local, op, options, navigator);
	}

	/**
	 * Factory for creating file system contexts.
	 *
	 * @param input Input settings (not null)
	 * @param source Source file (not null)
	 * @param op Operation being performed
	 * @param options Optional configuration settings
	 * @param navigator Navigator instance to work with
	 * @return New context
	 */
	public static FileSyncContext create(
		ConnectionSpec input,
		File source,
		OutputSink op,
		ResultHandler3 options,
		ViewKey navigator)
	{
		// Source and output are the same file.
		return new FileSyncContext(input, source, source, op, options, navigator);
	}

	/**
	 * Factory for creating file system contexts.
	 *
	 * @param input Input settings (not null)
	 * @param source Source file (not null)
	 * @param target Target file (not null)
	 * @param op Operation being performed
	 * @param options Optional configuration settings
	 * @param navigator Navigator instance to work with
	 * @return New context
	 */
	public static FileSyncContext create(
		ConnectionSpec input,
		File source,
		File target,
		OutputSink op,
		ResultHandler3 options,
		ViewKey navigator)
	{
		return new FileSyncContext(input, source, target, op, options, navigator);
	}

	/**
	 * One sink per context. It is handed to the command runner and exposed through getObservers.
	 */
	private final FileSink observers = new FileSink();
	private final ConnectionSpec input;
	private final File file;
	private final File outputFile;
	private final OutputSink operation;
	private final ResultHandler3 options;
	private final ViewKey context;
	/**
	 * Defaults to a reporter built from the operation and can be replaced through setReporter.
	 */
	private CommandStatusReporter reporter;
	/**
	 * When set, the content writer diffs the output against this file instead of the source.
	 */
	private File tempFile;
	/**
	 * The flags below are only read in run, so they must be set before it is called.
	 */
	private boolean empty;
	private boolean dryRun;
	private boolean ascending;

	/**
	 * Constructs a file system context.
	 *
	 * @param input Input settings (not null)
	 * @param source Source file (not null)
	 * @param output Output file (not null)
	 * @param op Operation being performed
	 * @param options Optional configuration settings
	 * @param navigator Navigator instance to work with
	 */
	private FileSyncContext(
		ConnectionSpec input,
		File source,
		File output,
		OutputSink op,
		ResultHandler3 options,
		ViewKey navigator)
	{
		// Every argument is required.
		Preconditions.requireNonNull(input);
		Preconditions.requireNonNull(source);
		Preconditions.requireNonNull(output);
		Preconditions.requireNonNull(navigator);
		Preconditions.requireNonNull(op);
		Preconditions.requireNonNull(options);

		this.input = input;
		this.file = source;
		this.outputFile = output;
		this.operation = op;
		this.options = options;
		this.reporter = new CommandStatusReporter(op);
		this.context = navigator;
	}

	/**
	 * Returns the connection settings to work with.
	 *
	 * @return Input connection settings
	 */
	public final ConnectionSpec getInput()
	{
		return input;
	}

	/**
	 * Returns a locator for the source file.
	 *
	 * @return Source file locator
	 */
	public final LocalFileLocator getSourceLocation()
	{
		// Each call builds a new locator.
		return new LocalFileLocator(file);
	}

	/**
	 * Returns a locator for the output file.
	 *
	 * @return Output file locator
	 */
	public final LocalFileLocator getOutputLocation()
	{
		return new LocalFileLocator(outputFile);
	}

	/**
	 * Returns the operation to perform.
	 *
	 * @return Operation to execute
	 */
	public final OutputSink getOperation()
	{
		return operation;
	}

	/**
	 * Returns operation options.
	 *
	 * @return Options supplied
	 */
	public final ResultHandler3 getOptions()
	{
		return options;
	}

	/**
	 * Returns descriptor of the input.
	 *
	 * @return Property descriptor
	 */
	public final ConnectionDescriptor getInputSettings()
	{
		return input.createDescriptor();
	}

	/**
	 * Returns the file sink.
	 *
	 * @return File sink
	 */
	public final FileSink getObservers()
	{
		return observers;
	}

	/**
	 * Returns source file.
	 *
	 * @return Source file
	 */
	public final File getSourceFile()
	{
		return file;
	}

	/**
	 * Starts the current context command.
	 *
	 * @param command Command to execute
	 * @param outputWriter Optional plain text output writer
	 * @param encodedWriter Optional encoded output writer
	 * @param monitor Optional progress monitor
	 * @return True if command succeeds
	 */
	public final boolean run(CvsCommand command,
		DoubleListener outputWriter,
		Selectable encodedWriter,
		ConnectionLog monitor)
	{
		// The navigator applies the command's options before any writer is created.
		context.applyOptions(command.getOptions());

		ContentWriter contentWriter;
		// A dry run discards content output and ignores tempFile.
		if (dryRun) {
			contentWriter = new DiscardingContentWriter();

		}
		else {
			LocalFileLocator sourceLocator;
			// tempFile only replaces the source for the content diff. Workspace operations and
			// lookup still use the real source file.
			if (tempFile != null) {
				sourceLocator = new LocalFileLocator(tempFile);
			}
			else {
				sourceLocator = getSourceLocation();
			}
			contentWriter = context.diff(getOutputLocation(),
				sourceLocator);
		}
		CommandRunner runner = new CommandRunner(command,
			this,
			reporter,
			observers,
			new OutputEncoding(getOutputLocation()),
			empty ?
				(WorkspaceOperations)new NoWorkspaceOperations() :
				(ascending ?
					WorkspaceOperationsFactory.createAscending(getOutputLocation(), getSourceLocation(), context.getFormat()) :
					WorkspaceOperationsFactory.createDefault(getOutputLocation(), getSourceLocation(), context.getFormat())),
			context.isConnected(),
			context.lookup(getSourceLocation()),
			contentWriter);
		// Each entry the server sends reaches the object receivers as the local file it names.
		final LocalFileLocator files = getSourceLocation();
		ResultHandler entries = new ResultHandler()
		{
			public void handleResult(RemoteFilePath path, EntryLine entry)
			{
				LocalFileEntry file = new LocalFileEntry(path, files.locate(path));
				file.setStatus(entry);
				observers.accept(file);
			}
		};
		observers.addListener(entries);
		try
		{
			return runner.execute(outputWriter,
				encodedWriter,
				monitor);
		}
		finally
		{
			observers.removeListener(entries);
		}
	}

	/**
	 * Returns a task for opening a connection.
	 *
	 * @param options Optional options
	 * @return Connection opener task
	 */
	public final ConnectionOpener createTask(ResultHandler3 options)
	{
		// Uses the options passed in, not the ones this context was created with.
		return new ConnectionOpener(input,
			context.getViewState(),
			options);
	}

	/**
	 * Sets whether workspace operations are skipped.
	 */
	public final void setEmpty(boolean state)
	{
		this.empty = state;
	}

	/**
	 * Sets whether content writing is skipped.
	 */
	public final void setDryRun(boolean state)
	{
		this.dryRun = state;
	}

	/**
	 * Sets an optional temporary source location.
	 */
	public final void setTempFile(File tempFile)
	{
		this.tempFile = tempFile;
	}

	/**
	 * Sets the command status reporter.
	 */
	public final void setReporter(CommandStatusReporter reporter)
	{
		this.reporter = reporter;
	}

	/**
	 * Sets ascending order mode for the workspace operations.
	 */
	public final void setAscending()
	{
		// There is no way to switch back to the default order once it has been set.
		this.ascending = true;
	}
}
