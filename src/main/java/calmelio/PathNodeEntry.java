package calmelio;

/**
 * A file listed in a repository files view: its path, its revision and whether it is flagged
 * (dead at that revision), which keeps its folder from counting as alive.
 */
final class PathNodeEntry extends WrappedResourceHolder {
	private final String revision;
	private final boolean flag;

	public PathNodeEntry(RemoteFilePath path, String revision, boolean flag) {
		super(path);
		this.revision = revision;
		this.flag = flag;
	}

	public final String getRevision() {
		return revision;
	}

	public final boolean isFlag() {
		return flag;
	}
}
