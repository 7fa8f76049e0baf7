package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Replaces the log message of one revision of a file: "admin -m revision:message file".
 */
public final class DirectoryCommand extends CvsCommand
{
	private final RepositoryPath3 file;
	private final String revision;
	private final String message;

	public DirectoryCommand(RepositoryPath3 file, String revision, String message)
	{
		Preconditions2.checkNotNull(file);
		Preconditions2.checkNotNull(revision);
		Preconditions2.checkNotNull(message);
		this.file = file;
		this.revision = revision;
		this.message = message;
	}

	public final boolean execute(CvsRequestProcessor processor, FileSink outSink, FileSink errorOutSink, AppContext context, ValueListener listener)
		throws ClientException
	{
		Collection files = Collections.singleton(file);
		NodeVisitor visitor;
		try
		{
			visitor = UpdateCollector.collectFlat(files, context);
		}
		catch (IOException e)
		{
			throw new CommandIOException(e);
		}
		return processor.execute(new LogMessageArgs(visitor, files, revision + ":" + message), NoOpListener6.getInstance(), context, getState());
	}

	public final String describe()
	{
		return "admin -m " + revision + ":... " + CvsPathUtils.normalizeEntryPath(file, true);
	}
}
