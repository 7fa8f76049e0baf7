package calmelio;

public final class RlogCommand2 extends CvsCommand {

	private final RepositoryPath3 spec;

	public RlogCommand2(RepositoryPath3 spec) {
		Preconditions.requireNonNull(spec);
		this.spec = spec;
	}

	public final boolean execute(CvsRequestProcessor processor, FileSink handler, FileSink restartHandler,
			AppContext context, ValueListener values) throws ClientException {
		// The path is resolved against the context on every run; describe() shows the unresolved
		// path.
		RepositoryPath3 spec = CvsPathUtils.resolveEntry(this.spec, context);
		ChangeSource parser = new CvsLogParser(handler);
		parser.addListener(restartHandler);
		// The restart listener is attached only while the command runs; finally detaches it even
		// on failure.
		try {
			return processor.execute(new CvsEntryWriter(this, spec), NoOpListener6.getInstance(), context, getState());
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
