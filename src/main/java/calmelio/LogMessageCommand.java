/*
 * Holds a file, a revision and a new log message, all checked non-null on construction. execute
 * wraps this command in a LogCommandWriter and passes it to the processor along with the command
 * state; the static accessors expose the three fields to other package code.
 */
package calmelio;

/**
 * Replaces the log message of one revision of a file: "admin -m revision:message file".
 */
public final class LogMessageCommand extends CvsCommand
{
	private final RemoteFilePath file;
	private final String revision;
	private final String message;

	public LogMessageCommand(RemoteFilePath file, String revision, String message)
	{
		ValidationChecks.checkNotNull(file);
		ValidationChecks.checkNotNull(revision);
		ValidationChecks.checkNotNull(message);
		this.file = file;
		this.revision = revision;
		this.message = message;
	}

	public final boolean execute(CvsRequestProcessor processor, FileSink outSink, FileSink errorOutSink, AppContext context, ValueListener listener)
		throws ClientException
	{
		return processor.execute(new LogCommandWriter(this), IgnoringEventHandler.getInstance(), context, getState());
	}

	public final String describe()
	{
		// The message is left out of the description, so revision "1.2" gives "admin -m 1.2:... "
		// followed by the file's path.
		return "admin -m " + revision + ":... " + CvsPathUtils.normalizeEntryPath(file, true);
	}

	static String getRevision(LogMessageCommand command)
	{
		return command.revision;
	}

	static String getMessage(LogMessageCommand command)
	{
		return command.message;
	}

	static RemoteFilePath getFileEntry(LogMessageCommand command)
	{
		return command.file;
	}
}
