/*
 * Handles a chosen log entry. If the entry's file no longer exists, it reports this through the
 * frame's displayer. Otherwise it passes the entry's revision to a RevisionSelectionRunner, runs
 * it on the event thread and waits.
 */
package calmelio;

final class CheckOutListener implements LogEntryReceiver
{
	private final RevisionLogFrame file;


	public CheckOutListener(RevisionLogFrame frame)
	{
		file = Preconditions.requireNonNull(frame);
	}


	public void accept(LocalFileEntry entry)
	{
		if (!entry.getFile().exists())
			UiResources.runRemoteTask("Check Out As", "The file is no longer pertinent.", null, file.getDisplayer());
		else
		{
			String text;

			text = entry.getStatus().getRevision();
			EdtUtils.runAndWait(new RevisionSelectionRunner(this, text));
		}
	}


	static RevisionLogFrame getFile(CheckOutListener listener)
	{
		return listener.file;
	}
}
