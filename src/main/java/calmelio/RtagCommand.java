package calmelio;

import java.util.Collection;

/**
 * Removes a tag from the repository files of a path: "rtag -d [-B] tag path". With branch set, a
 * branch tag is removed too.
 */
public final class RtagCommand extends CvsCommand
{
	private final RemotePath target;
	private final String tagName;
	private final boolean branch;
	private final Collection paths;

	/**
	 * @param paths the files below the target, for the progress of the "Untagging" messages
	 */
	public static RtagCommand create(RemotePath target, String tagName, boolean branch, Collection paths)
	{
		return new RtagCommand(target, tagName, branch, paths);
	}

	private RtagCommand(RemotePath target, String tagName, boolean branch, Collection paths)
	{
		ValidationChecks.checkNotNull(target);
		ValidationChecks.checkNotNull((Object)tagName);
		ValidationChecks.checkNotNull(paths);
		this.target = target;
		this.tagName = tagName;
		this.branch = branch;
		this.paths = paths;
	}

	public final boolean execute(CvsRequestProcessor processor, FileSink stdout, FileSink stderr, AppContext context, ValueListener progress)
		throws ClientException
	{
		RemotePath path = CvsPathUtils.resolveRepositoryPath(this.target, context);
		ChangeSource source = FileEventHandler.createWithSuffix(": Untagging ", path, this.paths, new ScaledProgressListener(progress, 0.10, 1.00));
		source.addListener(stderr);
		try
		{
			return processor.execute(new DiffArgumentWriter(this, path), IgnoringEventHandler.getInstance(), context, getState());
		}
		finally
		{
			source.removeListener(stderr);
		}
	}

	public final String describe()
	{
		return "rtag -d " + (branch ? "-B " : "") + tagName;
	}

	static boolean isBranch(RtagCommand command)
	{
		return command.branch;
	}

	static String getTagName(RtagCommand command)
	{
		return command.tagName;
	}
}
