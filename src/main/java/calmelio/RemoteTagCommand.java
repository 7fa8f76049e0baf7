package calmelio;

import java.util.Collection;

/**
 * Tags the given repository path via rtag, optionally by revision or date.
 */
public final class RemoteTagCommand extends CvsCommand {
  private final RemotePath target;
  private final String tagName;
  private final boolean useRevision;
  private final String revision;
  private final String date;
  private final Collection paths;
	
	/**
	 * Creates a command instance with the given options.
	 * @param target the repository path
	 * @param tagName the tag name
	 * @param revision the revision, may be null
	 * @param date the date, may be null
	 * @param paths selected files to consider
	 * @return the command object
	 */
	public static CvsCommand createWithDate(RemotePath target, String tagName, String revision, String date, Collection paths) {
		// useRevision is false; revision and date may each be null.
		return new RemoteTagCommand(target, tagName, false, revision, date, paths);
	}

	/**
	 * Creates a revision command instance with the given options.
	 * @param target the repository path
	 * @param tagName the tag name
	 * @param rev the revision, may be null
	 * @param paths selected files to consider
	 * @return the command object
	 */
	public static CvsCommand createWithRevision(RemotePath target, String tagName, String rev, Collection paths) {
		// useRevision is true and date is always null.
		return new RemoteTagCommand(target, tagName, true, rev, null, paths);
	}

	private RemoteTagCommand(RemotePath target, String tagName, boolean useRevision,
	    String revision, String date, Collection paths) {
		// target, tagName and paths are required; revision and date may be null.
		ValidationChecks.checkNotNull(target);
		ValidationChecks.checkNotNull((Object)tagName);
		ValidationChecks.checkNotNull(paths);
		this.target = target;
		this.tagName = tagName;
		this.useRevision = useRevision;
		this.revision = revision;
		this.date = date;
		this.paths = paths;
	}
	
	public final boolean execute(CvsRequestProcessor requestProcessor, FileSink stdout, FileSink stderr,
	    AppContext context, ValueListener progress) throws ClientException {
		RemotePath path = CvsPathUtils.resolveRepositoryPath(this.target, context);
	  // Tagging progress maps to 10% through 100% of the caller's range.
	  ScaledProgressListener scaledProgress = new ScaledProgressListener(progress, 0.10, 1.00);
    ChangeSource source = FileEventHandler.createWithSuffix(": Tagging ", path, this.paths, scaledProgress);
    // The source listens to stderr only while the command runs. The finally removes it even when
    // execute throws, so it never stays attached to the sink.
    source.addListener(stderr);
    try {
    	return requestProcessor.execute(new RevisionCommand(this, path), IgnoringEventHandler.getInstance(), context, getState());
    } finally {
	    source.removeListener(stderr);
    }
	}
	
	public final String describe() {
		StringBuffer buffer = new StringBuffer("rtag ");
		// Neither target nor useRevision appears here. With revision "1.5", no date and tag "REL"
		// this gives "rtag -r 1.5 REL"; a date adds "-D <date>" before the tag.
		if (this.revision != null) {
			buffer.append("-r ");
			buffer.append(this.revision);
			buffer.append(" ");
		}
		if (this.date != null) {
			buffer.append("-D ");
			buffer.append(this.date);
			buffer.append(" ");
		}
		buffer.append(this.tagName);
		return buffer.toString();
	}

	/**
	 * Static accessors read the command's fields.
	 */
	static boolean isUseRevisionOf(RemoteTagCommand command) {
		return command.useRevision;
	}

	static String getRevisionOf(RemoteTagCommand command) {
		return command.revision;
	}

	static String getDateOf(RemoteTagCommand command) {
		return command.date;
	}

	static String getTagNameOf(RemoteTagCommand command) {
		return command.tagName;
	}
}
