package calmelio;

/**
 * Task chain step that runs one CVS command, its messages going to the console.
 */
public final class UpdateStep implements ChangeMatcher
{
	private final CvsCommand command;
	private final FileSyncContext context;
	private final OutputSink console;

	public UpdateStep(CvsCommand command, FileSyncContext context, OutputSink console)
	{
		this.command = Preconditions.requireNonNull(command);
		this.context = Preconditions.requireNonNull(context);
		this.console = Preconditions.requireNonNull(console);
	}

	/**
	 * The console handler listens only while the command runs.
	 */
	public final boolean matches(DoubleListener progress, Selectable reporter, ConnectionLog refreshable)
	{
		final QuietOutputHandler output = new QuietOutputHandler(this.console);
		final FileSink observers = this.context.getObservers();
		observers.addListener(output);
		try
		{
			return this.context.run(this.command, progress, reporter, refreshable);
		}
		finally
		{
			observers.removeListener(output);
		}
	}
}
