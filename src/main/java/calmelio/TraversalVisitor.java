package calmelio;

import java.util.List;

/**
 * Receives the nodes a walk of a {@link DependencyGraph} reports; this one collects them.
 */
class TraversalVisitor {
	public void visit(Object node, List result) {
		result.add(node);
	}
}
