/*
 * Holds an annotate command and a file path. process emits four arguments in order, and getResult
 * reports the revision option type.
 */
package calmelio;

import java.io.IOException;

/**
 * Writes the revision (r) option followed by the path argument.
 *
 */
final class RevisionArgsOption
	implements ResultProducer
{
	private RemoteAnnotateCommand revision;
	private RemoteFilePath command;

	RevisionArgsOption(RemoteAnnotateCommand revision, RemoteFilePath command)
	{
		this.revision = revision;
		this.command = command;
	}

	/**
	 * {@inheritDoc}
	 */
	public final LineItem getResult()
	{
		return CommandTypes.REVISION_OPTION;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void process(CommandWriter out, AppContext context)
		throws IOException
	{
		CommandWriters.writeArg("-r", out);
		CommandWriters.writeArg(RemoteAnnotateCommand.getRevision(this.revision), out);
		// The "--" follows the common convention of ending option parsing, so a path that starts
		// with a dash is read as a file name.
		CommandWriters.writeArg("--", out);
		CommandWriters.writeArg(CvsPathUtils.normalizeEntryPath(this.command, false), out);
	}

} /* class RevisionArgsOption */
