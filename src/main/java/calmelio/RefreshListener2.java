package calmelio;

final class RefreshListener2 implements LogEntryReceiver {

	private final ReaderFactory3 module;
	private ViewLogAction owner;

	public RefreshListener2(ViewLogAction owner, CommandLog command){
		this.owner = owner;
		// Resolved once, at construction, from the command's context.
		module =
			command.getContext()
				.getEventHandler()
				.getConfig()
				.getNavigator()
				.getFileSystem();
	}

	public final void accept(FileEntry2 entry){
		// Opens the file of each entry as it is received.
		FileOpener.openFile(
			ViewLogAction.getLogSource(this.owner).getEditors(),
			entry.getFile(), this.module,
			ViewLogAction.getErrorHandler(this.owner),
			ViewLogAction.getLogSource(this.owner)
		);
	}
}
