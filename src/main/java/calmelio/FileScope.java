/*
 * Collects the given paths with UpdateCollector, then sends one request built from that result and
 * the paths through the processor, with a DirtyFileCounter reporting to the monitor wrapped with
 * the range 0.0 to 0.5. describe lists the same paths.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Unlocks files in the repository with RCS files: "admin -u".
 */
public final class FileScope extends CvsCommand
{
	private final Collection files;

	public static FileScope forFile(RemotePath path)
	{
		return new FileScope(Collections.singleton(path));
	}

	public static FileScope forFiles(Collection files)
	{
		return new FileScope(files);
	}

	private FileScope(Collection files)
	{
		// The collection is kept as given, not copied, so changes the caller makes before execute
		// runs are seen.
		this.files = files;
	}

	public final boolean execute(CvsRequestProcessor processor, FileSink sink, FileSink errorSink, AppContext appContext, ValueListener monitor)
		throws ClientException
	{
		NodeVisitor result;
		try
		{
			result = UpdateCollector.collectChanges(files, true, appContext);
		}
		catch (IOException e)
		{
			throw new CommandIOException(e);
		}
		DirtyFileCounter counter = new DirtyFileCounter(new ScaledProgressListener(monitor, 0.0, 0.5), result);
		return processor.execute(new UnifiedDiffArgs(result, files), counter, appContext, getState());
	}

	public final String describe()
	{
		StringBuffer result = new StringBuffer("admin -u ");
		CommandTextUtils.appendNames(files, result);
		return result.toString();
	}
}
