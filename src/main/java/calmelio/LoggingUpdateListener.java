/*
 * Turns each directory update notice into an "Updating" message for the normalized path, appends
 * an ellipsis, and hands it to the output listener.
 */
package calmelio;

final class LoggingUpdateListener
	implements DirectoryListener
{
	private final DoubleListener output;

	LoggingUpdateListener(DoubleListener output)
	{
		Preconditions.requireNonNull(output);
		this.output = output;
	}

	public final void handle(RemotePath repositoryPath)
	{
        final String message = MessageFormatter.format("Updating {0}", CvsPathUtils.normalizeEntryPath(repositoryPath, true));
		this.output.accept(DialogText.appendEllipsisSpaced(message));
	}

} /* class LoggingUpdateListener */
