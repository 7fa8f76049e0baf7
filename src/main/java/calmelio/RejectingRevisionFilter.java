/*
 * Revision filter that accepts no node; processing a node does nothing.
 */
package calmelio;

final class RejectingRevisionFilter implements RevisionFilter {
	public final void process(WorkingDirectoryNode node) {}
	public final boolean accepts(WorkingDirectoryNode node) { return false; }
}
