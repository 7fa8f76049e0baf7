package calmelio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Directed graph of tag names, walked depth first from a node.
 */
final class DependencyGraph {
	private final Map edges = new HashMap();

	public final boolean hasEdge(Object from, Object to) {
		Set targets = (Set) edges.get(from);
		return targets != null && targets.contains(to);
	}

	public final void addEdge(Object from, Object to) {
		Set targets = (Set) edges.get(from);
		if (targets == null) {
			targets = new LinkedHashSet();
			edges.put(from, targets);
		}
		targets.add(to);
	}

	/**
	 * Walks every node reachable from <code>start</code>, each once, and hands those the filter
	 * accepts to the visitor. The walk does not go past <code>stop</code>, which may be null.
	 *
	 * @return the nodes the visitor collected, in the order they were reached
	 */
	public final List collectReachable(Object start, Object stop, TraversalFilter filter, TraversalVisitor visitor) {
		List result = new ArrayList();
		walk(start, stop, filter, visitor, new HashSet(), result);
		return result;
	}

	private void walk(Object node, Object stop, TraversalFilter filter, TraversalVisitor visitor, Set seen, List result) {
		Set targets = (Set) edges.get(node);
		if (targets == null || node.equals(stop)) {
			return;
		}
		for (Iterator it = targets.iterator(); it.hasNext();) {
			Object target = it.next();
			if (seen.add(target)) {
				if (filter.accept(target)) {
					visitor.visit(target, result);
				}
				walk(target, stop, filter, visitor, seen, result);
			}
		}
	}
}
