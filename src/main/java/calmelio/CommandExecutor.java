package calmelio;

/**
 * Fetches one revision of a file for a comparison: runs the checkout with the compare command
 * told the entries it brings and the outcome, then offers the fetched file as a side.
 */
final class CommandExecutor implements ChangeMatcher
{
	private final CvsCommand command;
	private final CompareCommand target;
	private final FileSyncContext context;
	private final OutputSink messages;

	CommandExecutor(CvsCommand command, CompareCommand target, FileSyncContext context, OutputSink messages)
	{
		this.command = Preconditions.requireNonNull(command);
		this.target = Preconditions.requireNonNull(target);
		this.context = Preconditions.requireNonNull(context);
		this.messages = Preconditions.requireNonNull(messages);
	}

	/**
	 * The observers are attached only while the command runs.
	 */
	public final boolean matches(DoubleListener progress, Selectable reporter, ConnectionLog refreshable)
	{
		final QuietOutputHandler output = new QuietOutputHandler(messages);
		final FileSink observers = context.getObservers();
		observers.addListener((ObjectReceiver) target);
		observers.addListener(output);
		context.setReporter(target);
		try
		{
			return context.run(command, progress, reporter, refreshable);
		}
		finally
		{
			observers.removeListener(output);
			observers.removeListener((ObjectReceiver) target);
		}
	}

	/**
	 * The fetched file, read with the given codec; null unless the revision was fetched.
	 */
	final ContextSource createListener(TextReaderFactory codec)
	{
		return target.isValid() ? new ResourceEntry(target.getPath(), target.getFile(), null, codec) : null;
	}
}
