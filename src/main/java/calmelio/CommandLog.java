package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * An output for a single command.
 *
 */
public final class CommandLog
	implements RevisionListener
{
	private static final Logger2 logger = ProviderRegistry.lookup( "sm.command.log" );

	private final RemoteFilePath command;
	private final File workDir;
	private final ConnectionSpec repository;
	private final File logFile;
	private final MainWindow context;

	/**
	 * Constructs a new command log.
	 *
	 * @param command         	the repository path
	 * @param node           	the directory node whose directory contains the path
	 * @param context  		the main window
	 */
	public static CommandLog create(RemoteFilePath command, WorkingDirectoryNode node, MainWindow context)
	{
		// The work directory is the command path resolved relative to the node's directory; that
		// directory also becomes logFile.
		final File dir = node.getFile();
		final File workDir = new File(dir, CvsPathUtils.toRelativePath(command.getPath()));

		// requireEntry supplies the repository settings.
		return new CommandLog(command, workDir, node.requireEntry(), dir, context);
	}

	/**
	 * Constructs a new command log.
	 *
	 * @param command         	the repository path
	 * @param workDir           	the local file of the repository path
	 * @param repository		the repository settings
	 * @param logFile 			the directory of the working copy; should not be <code>null</code>
	 * @param context      		the main window
	 */
	private CommandLog(RemoteFilePath command, File workDir, ConnectionSpec repository,
		File logFile, MainWindow context)
	{
		// workDir is not checked here; getRevision throws when it is null.
		Preconditions.requireNonNull(command);
		Preconditions.requireNonNull(repository);
		Preconditions.requireNonNull(logFile);
		Preconditions.requireNonNull(context);

		this.command = command;
		this.workDir = workDir;
		this.context = context;
		this.repository = repository;
		this.logFile = logFile;
	}

	/**
	 * Returns the repository path of this log.
	 */
	public final RemoteFilePath getCommand()
	{
		return this.command;
	}

	/**
	 * @return	the local file which corresponds to the repository path
	 */
	public final File getWorkDir()
	{
		return this.workDir;
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getRevision()
	{
		// Looks up the entry for workDir's name in the store of its parent directory. Returns null
		// and logs when no entry exists or reading fails.
		final File dir = Preconditions.requireNonNull(this.workDir);
		final PersistentStore cache = new PersistentStore(dir.getParentFile());

		try
		{
			cache.save();
			final EntryLine entryLine = cache.findByName(dir.getName());

			if  (entryLine == null)
			{
				logger.warn( "Could not determine revision for file '" +  dir.getAbsolutePath() + "' - no entry found" );

				return null;
			}

			return entryLine.getRevision();
		}
		catch  ( IOException e )
		{
			logger.error( "Could not determine revision for file '" +  dir.getAbsolutePath() + "'", e );

			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final OutputSink getRepository()
	{
		// Returns the window's current document at call time, not one fixed at construction.
		return this.context.getCurrentDocument();
	}

	/**
	 * @return the main window of this log
	 */
	public final MainWindow getContext()
	{
		return this.context;
	}

	/**
	 * Creates a new writer for a temporary file with the given prefix and suffix.
	 *
	 * @param prefix 	the prefix of the temporary file name
	 * @param suffix 	the suffix of the temporary file name
	 */
	public final FileSyncContext createWriter(String prefix, String suffix)
    	throws IOException
    {
		// Each call creates a new temporary directory under the application temp directory, named
		// with the given prefix and suffix.
		final File file =
			FileUtils.createTempDirectory(AppDirectories.getTempDirectory(), prefix, suffix);
		final FileSyncContext syncContext = FileSyncContext.create(this.createOptions(),
			file, this.logFile,
			this.context.getCurrentDocument(),
			this.context.getPreferencesStore(),
			this.context.getEventHandler().getConfig().getNavigator());

		syncContext.setEmpty(true);

		return syncContext;
	}

	public final FileSyncContext createLogger()
    {
		return FileSyncContext.create(this.createOptions(),
			this.logFile,
			this.context.getCurrentDocument(),
			this.context.getPreferencesStore(),
			this.context.getEventHandler().getConfig().getNavigator());
	}

	/**
	 * @return	the stored repository options
	 */
	private ConnectionSpec createOptions()
    {
		// Options are derived from the stored repository settings through the application's
		// project list on each call; a root not stored yet becomes a stored profile.
		return this.context.getApplication().getNodeIndex().addRepository(this.repository);
	}

} /* class CommandLog */
