package calmelio;

/**
 * Rejects every node and ignores process, so nothing passes this filter.
 */
final class NoOpListener5 implements RevisionFilter {
	public final void process(DirectoryNode2 node) {}
	public final boolean accepts(DirectoryNode2 node) { return false; }
}
