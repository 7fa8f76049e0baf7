package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Change keyword expansion mode.
 */
public final class KeywordSubstCommand extends CvsCommand
{
	private final Collection files;
	private final KeywordExpansion revisionSpec;


	/**
	 * Create a new KeywordSubstCommand.
	 *
	 * @param collection  resources to operate on; must not be empty
	 * @param mode  the keyword substitution mode
	 */
	public KeywordSubstCommand(Collection collection, KeywordExpansion mode)
	{
		boolean flag;

		// A null or empty collection fails the check, which has an empty message.
		flag = collection != null && collection.size() > 0;
		Preconditions.check(flag, "");
		Preconditions.requireNonNull(mode);
		files = collection;
		revisionSpec = mode;
	}


	/**
	 * Execute this command and return its result.
	 */
	public boolean execute(CvsRequestProcessor processor, FileSink sink, FileSink otherSink, AppContext log, ValueListener progressListener)
		throws ClientException
	{
		NodeVisitor visitor;

		try
		{
			// An IOException while collecting files is rethrown wrapped in CommandIOException.
			visitor = UpdateCollector.collectFlat(files, log);
		}
		catch (IOException ioexception)
		{
			throw new CommandIOException(ioexception);
		}
		DirtyFileCounter counter;

		// The counter reports only into the 0.0 to 0.5 part of the caller's progress range.
		counter = new DirtyFileCounter(new ScaledProgressListener(progressListener, 0.0D, 0.5D), visitor);
		return processor.execute(new KeywordModeRequest(visitor, files, revisionSpec), counter, log, getState());
	}


	/**
	 * Returns a short description of what this command does, starting with "admin -k".
	 *
	 * @return description of command
	 */
	public String describe()
	{
		StringBuffer buffer;

		(buffer = new StringBuffer()).append("admin -k");
		// The mode's text follows "-k" with no space, then the file names.
		buffer.append(revisionSpec);
		buffer.append(" ");
		CommandTextUtils.appendNames(files, buffer);
		return buffer.toString();
	}
}
