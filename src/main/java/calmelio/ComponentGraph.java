package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Directed graph over numbered tag nodes. It finds the strongly connected components among a
 * given list of tags: tags that follow each other in both directions have no order.
 */
final class ComponentGraph {
	private final Map rows = new HashMap();

	private final Map edges = new HashMap();

	/**
	 * The node of the tag, created on first use.
	 */
	public final RevisionRow idFor(SignedName tag) {
		RevisionRow row = (RevisionRow) rows.get(tag);
		if (row == null) {
			row = new RevisionRow(rows.size(), tag);
			rows.put(tag, row);
			edges.put(row, new HashSet());
		}
		return row;
	}

	public final void addEdge(RevisionRow from, RevisionRow to) {
		((Set) edges.get(from)).add(to);
	}

	/**
	 * Returns the components among the given tags as sets of tags, each component before the
	 * components its tags lead to; ties keep the order of the list. The tags of components with
	 * more than one tag are added to <code>cyclic</code>.
	 */
	public final List findStronglyConnected(List tags, Set cyclic) {
		Set members = new HashSet();
		for (Iterator it = tags.iterator(); it.hasNext();) {
			members.add(idFor((SignedName) it.next()));
		}
		for (Iterator it = members.iterator(); it.hasNext();) {
			RevisionRow row = (RevisionRow) it.next();
			row.setStartIndex(-1);
			row.setSelected(false);
		}
		LinkedList result = new LinkedList();
		LinkedList stack = new LinkedList();
		int[] counter = new int[1];
		for (Iterator it = tags.iterator(); it.hasNext();) {
			RevisionRow row = idFor((SignedName) it.next());
			if (row.getStartIndex() < 0) {
				connect(row, members, counter, stack, result);
			}
		}
		List components = new ArrayList(result.size());
		for (Iterator it = result.iterator(); it.hasNext();) {
			Set component = (Set) it.next();
			if (component.size() > 1) {
				cyclic.addAll(component);
			}
			components.add(component);
		}
		return components;
	}

	/**
	 * Tarjan's search: a component is complete when its first node is left, and it is put in front
	 * of the components found before, which are the ones it leads to.
	 */
	private void connect(RevisionRow row, Set members, int[] counter, LinkedList stack, LinkedList result) {
		row.setStartIndex(counter[0]);
		row.setEndIndex(counter[0]);
		counter[0]++;
		stack.addFirst(row);
		row.setSelected(true);
		List targets = new ArrayList((Set) edges.get(row));
		Collections.sort(targets, new Comparator() {
			public int compare(Object a, Object b) {
				return ((RevisionRow) a).getNumber() - ((RevisionRow) b).getNumber();
			}
		});
		for (Iterator it = targets.iterator(); it.hasNext();) {
			RevisionRow target = (RevisionRow) it.next();
			if (!members.contains(target)) {
				continue;
			}
			if (target.getStartIndex() < 0) {
				connect(target, members, counter, stack, result);
				row.setEndIndex(Math.min(row.getEndIndex(), target.getEndIndex()));
			} else if (target.isSelected()) {
				row.setEndIndex(Math.min(row.getEndIndex(), target.getStartIndex()));
			}
		}
		if (row.getEndIndex() == row.getStartIndex()) {
			Set component = new HashSet();
			RevisionRow member;
			do {
				member = (RevisionRow) stack.removeFirst();
				member.setSelected(false);
				component.add(member.getRevision());
			} while (member != row);
			result.addFirst(component);
		}
	}
}
