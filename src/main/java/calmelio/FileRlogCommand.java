/*
 * Runs an rlog request for one remote file path and gives a text description of the command.
 */
package calmelio;

public final class FileRlogCommand extends CvsCommand {

	private final RemoteFilePath spec;

	public FileRlogCommand(RemoteFilePath spec) {
		Preconditions.requireNonNull(spec);
		this.spec = spec;
	}

	public final boolean execute(CvsRequestProcessor processor, FileSink handler, FileSink restartHandler,
			AppContext context, ValueListener values) throws ClientException {
		// The stored path is resolved against the context for each run.
		RemoteFilePath spec = CvsPathUtils.resolveEntry(this.spec, context);
		ChangeSource parser = new CvsLogParser(handler);
		parser.addListener(restartHandler);
		try {
			return processor.execute(new CvsEntryWriter(this, spec), IgnoringEventHandler.getInstance(), context, getState());
		} finally {
			parser.removeListener(restartHandler);
		}
	}

	public final String describe() {
		StringBuffer desc = new StringBuffer("rlog ");
		desc.append(CvsPathUtils.normalizePath(this.spec.getPath(), false));
		return desc.toString();
	}
}
