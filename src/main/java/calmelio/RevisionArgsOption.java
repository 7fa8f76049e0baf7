package calmelio;

import java.io.IOException;

/**
 * Writes the revision (r) option followed by the path argument.
 *
 */
final class RevisionArgsOption
	implements ResultProducer
{
	private AnnotateCommand2 revision;
	private RepositoryPath3 command;

	RevisionArgsOption(AnnotateCommand2 revision, RepositoryPath3 command)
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
		// Writes -r, the revision, "--", then the path; by common command-line convention "--"
		// ends option parsing, so a path starting with "-" is not read as an option.
		CommandWriter2.writeArg("-r", out);
		CommandWriter2.writeArg(AnnotateCommand2.getRevision(this.revision), out);
		CommandWriter2.writeArg("--", out);
		CommandWriter2.writeArg(CvsPathUtils.normalizeEntryPath(this.command, false), out);
	}

} /* class RevisionArgsOption */
