package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * Works with the cached repository meta data (the rlog meta-cache) of one working copy
 * directory: refreshes the cache by running commands in the directory's context, and hands the
 * cached entries below the directory to a receiver.
 */
public final class QueryRunner
{
	private final FileSyncContext context;
	private final WorkingDirectoryNode directory;
	private final MetadataCache attachment;

	/**
	 * @param attachment the application's meta-caches, which hold the cache of the directory's
	 *            repository
	 */
	public static QueryRunner ofAttachment(FileSyncContext context, WorkingDirectoryNode directory,
		MetadataCache attachment)
	{
		return new QueryRunner(context, directory, attachment);
	}

	private QueryRunner(FileSyncContext context, WorkingDirectoryNode directory, MetadataCache attachment)
	{
		this.context = Preconditions.requireNonNull(context);
		this.directory = Preconditions.requireNonNull(directory);
		this.attachment = Preconditions.requireNonNull(attachment);
	}

	static MetadataCache getAttachment(QueryRunner runner)
	{
		return runner.attachment;
	}

	/**
	 * Refreshes the whole cache of the directory with 'cvs rlog' (the deep refresh).
	 */
	public boolean runWithDefault(DoubleListener progress, Selectable cancel, ConnectionLog log,
		ResultHandler3 errors)
	{
		return reported(createRefresh(cancel, log).fullRefresh(getPath(), getCache(), progress), errors);
	}

	/**
	 * Refreshes the cache from what 'cvs history' reports as changed since the last refresh,
	 * falling back to a full 'cvs rlog' where that is not possible (the fast refresh).
	 */
	public boolean runWithAttachment(DoubleListener progress, Selectable cancel, ConnectionLog log,
		ResultHandler3 errors)
	{
		return reported(createRefresh(cancel, log).fastRefresh(getPath(), getCache(), progress), errors);
	}

	/** A failed refresh is shown, as a failed read is. */
	private static boolean reported(boolean refreshed, ResultHandler3 errors)
	{
		if (!refreshed)
		{
			UiResources.runNotifyTask("Meta-Cache", "Could not refresh the meta-cache.",
				"See the output for details.", errors);
		}
		return refreshed;
	}

	/**
	 * Passes every cached entry below the directory to the receiver, under its path below the
	 * directory. A read error is shown and gives false.
	 */
	public boolean runFor(final ReceiverRegistry receiver, DoubleListener progress, ResultHandler3 errors)
	{
		final RepositoryPath path = getPath();
		try
		{
			getCache().forEachHash(path, new ReceiverRegistry()
			{
				public void register(TagSet file, TextReceiver events)
				{
					receiver.register(TagSet.create(file.getRoot().relativeTo(path), file.getItems(), file.getPairs()), events);
				}

				public void clear()
				{
					receiver.clear();
				}
			}, progress);
			// The end of the entries: a receiver such as RemoteStateUpdater applies what it collected.
			receiver.clear();
			return true;
		}
		catch (IOException e)
		{
			UiResources.runNotifyTask("Meta-Cache", "Could not read the meta-cache.",
				"Details: " + e.getMessage(), errors);
			return false;
		}
	}

	public boolean process(ReceiverRegistry receiver, DoubleListener progress, ResultHandler3 errors)
	{
		return runFor(receiver, progress, errors);
	}

	private RefreshRunner createRefresh(Selectable cancel, ConnectionLog log)
	{
		return new RefreshRunner(Collections.EMPTY_LIST, context, cancel, log, context.getOperation());
	}

	private MetaCache getCache()
	{
		return attachment.getCache(directory);
	}

	/**
	 * The directory's path in the repository (its CVS/Repository): the cache of a repository holds
	 * the files under their paths in it.
	 */
	private RepositoryPath getPath()
	{
		try
		{
			return RepositoryPath.parse(CvsPathUtils.readNonEmptyLine(new File(directory.getFile(), "CVS/Repository")));
		}
		catch (IOException e)
		{
			throw new AppRuntimeException(e);
		}
	}
}
