package calmelio;

/**
 * Reports each file the server sends during a check-out, as the command-line client does
 * ("U path"), to the window's output and as the progress text.
 */
final class UpdateOperation implements ResultHandler {
	private final OutputSink output;
	private final DoubleListener progress;
	private final ResultHandler next;

	/**
	 * @param next a further handler for each file, or null
	 */
	UpdateOperation(OutputSink output, DoubleListener progress, ResultHandler next) {
		this.output = Preconditions.requireNonNull(output);
		this.progress = Preconditions.requireNonNull(progress);
		this.next = next;
	}

	public final void handleResult(RemoteFilePath path, EntryLine entry) {
		String name = CvsPathUtils.normalizeEntryPath(path, true);
		output.write("U " + name);
		progress.accept(name);
		if (next != null) next.handleResult(path, entry);
	}
}
