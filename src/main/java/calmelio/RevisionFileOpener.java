/*
 * Receives local file entries and opens each one in the editors of the owning action's log source,
 * using a file system taken from the command's configuration navigator.
 */
package calmelio;

final class RevisionFileOpener implements LogEntryReceiver {

	private final TextReaderFactory fileSystem;
	private ViewLogAction owner;

	public RevisionFileOpener(ViewLogAction owner, CommandLog command){
		this.owner = owner;
		fileSystem =
			command.getContext()
				.getEventHandler()
				.getConfig()
				.getNavigator()
				.getFileSystem();
	}

	public final void accept(LocalFileEntry entry){
		FileOpener.openFile(
			ViewLogAction.getLogSource(this.owner).getEditors(),
			entry.getFile(), this.fileSystem,
			ViewLogAction.getErrorHandler(this.owner),
			ViewLogAction.getLogSource(this.owner)
		);
	}
}
