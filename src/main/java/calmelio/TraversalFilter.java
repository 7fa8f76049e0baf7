package calmelio;

/**
 * Decides which nodes a walk of a {@link DependencyGraph} reports; this one reports every node.
 */
class TraversalFilter {
	public boolean accept(Object node) {
		return true;
	}
}
