package calmelio;

/**
 * Watches the lines of the dry-run update that checks a directory before it is released: a file
 * reported as modified, added, removed or in conflict ("M", "A", "R", "C") means the release would
 * lose local work.
 */
final class StatusCodeTracker extends FilteredOutput implements ChangeSource
{
	private boolean found;

	public final void addListener(FileSink sink)
	{
		sink.addListener((OptionListener) this);
	}

	public final void removeListener(FileSink sink)
	{
		sink.removeListener((OptionListener) this);
	}

	protected final void appendLine(String line)
	{
		if (line.length() > 2 && line.charAt(1) == ' ' && "MARC".indexOf(line.charAt(0)) >= 0)
			found = true;
	}

	protected final void handleError(String line)
	{
	}

	/** Whether a file with local changes was reported. */
	public final boolean isFound()
	{
		return found;
	}
}
