package calmelio;

/**
 * Implements the basic elements required for a tree table leaf. It wraps a
 * repository path object.
 */
public abstract class WrappedResourceHolder implements TreeLeafEntry {
	private final RemoteFilePath owner;
	/**
	 * Null until setCurrentTarget is called. getValue then returns null, and getCurrentRevision
	 * needs the target to be set.
	 */
	private PathNode currentTarget;

	/**
	 * Constructor.
	 * @param owner the repository path owner
	 */
	protected WrappedResourceHolder(final RemoteFilePath owner) {
		// A null owner fails here, so getLabel and getSource can rely on it.
		Preconditions.requireNonNull(owner);
		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getLabel() {
		return this.owner.getName();
	}

	/**
	 * Setter.
	 */
	public final void setCurrentTarget(final PathNode fileProvider) {
		this.currentTarget = fileProvider;
	}

	/**
	 * {@inheritDoc}
	 */
	public final RemoteFilePath getSource() {
		return this.owner;
	}

	/**
	 * {@inheritDoc}
	 */
	public final WorkingDirectoryNode getCurrentRevision() {
		return this.currentTarget.findAttachment();
	}

	/**
	 * {@inheritDoc}
	 */
	public final Object getValue() {
		return currentTarget;
	}
}
