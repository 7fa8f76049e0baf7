/*
 * Insert and remove replace root with the root the node operation returns and change size by one,
 * and clear resets both. Positional lookup, insert and remove share one IndexScoreFunction whose
 * target is set just before use, so calls on one instance must not run concurrently.
 * findByPosition builds its own PositionComparator instead.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Position-indexed sequence of HeightTreeNode held in a tree. Each node's flag marks membership, so a
 * node cannot be inserted again until it is removed.
 */
final class NodeSequence {

    public NodeSequence() {
		size = 0;
		root = null;
		tree = new IndexScoreFunction();
		comparator = new PriorityRanker();
    }

    /**
     * Empty prints (); otherwise the dumped lines are joined by newlines, with none after the
     * last.
     */
    public final String toString() {
		if (root == null) {
		    return "()";
		}
		ArrayList arraylist = new ArrayList();
		root.dump(arraylist, 0, 0, 128, true);
		StringBuffer stringbuffer;
		stringbuffer = new StringBuffer();
		Iterator iterator = arraylist.iterator();
		do {
		    if (!iterator.hasNext()) {
		    	break;
		    }
		    StringBuffer line = (StringBuffer) iterator.next();
		    stringbuffer.append(line);
		    if (iterator.hasNext()) {
		    	stringbuffer.append("\n");
		    }
		} while (true);
		return stringbuffer.toString();
    }

    public final List toList() {
		ArrayList arraylist = new ArrayList(size);
		if (root == null) {
		    return arraylist;
		}
		root.collectInto(arraylist);
		return Collections.unmodifiableList(arraylist);
    }

    public final int size() {
		return size;
    }

    public final HeightTreeNode nodeAt(int i) {
		if (root == null) {
		    return null;
		}
		tree.setValue(i);
		HeightTreeNode node;
		node = (HeightTreeNode) root.find((ScoreFunction) tree, (Boolean) null);
		return node;
    }

    /**
     * Requires 0 <= i <= j < size: with size 5, subList(1, 3) passes, while subList(2, 5) fails
     * the second check.
     */
    public final List subList(int i, int j) {
		boolean flag;
		flag = i >= 0 && i <= j;
		Preconditions.check(flag, "");
		flag = j < size;
		Preconditions.check(flag, "");
		if (root == null) {
		    return Collections.EMPTY_LIST;
		}
		ArrayList arraylist = new ArrayList(j - i);
		ListCollector listcollector = new ListCollector(this, arraylist);
		root.traverse(listcollector, i, j);
		return arraylist;
    }

    /**
     * Rank -1 yields null. find's result is kept only when its value isSameAs the key; findLast
     * differs only by passing TRUE.
     */
    public final HeightTreeNode findFirst(Rankable changenumber) {
		Preconditions.requireNonNull(changenumber);
		if (root == null || changenumber.getRank() == -1) {
		    return null;
		}
		HeightTreeNode node;
		node = (HeightTreeNode) root.find(new RevisionComparator(changenumber), Boolean.FALSE);
		if (node == null) {
		    return null;
		}
		Rankable nodeValue = node.getNodeValue();
		if (nodeValue != null && nodeValue.isSameAs(changenumber)) {
	    	return node;
		}
		return null;
    }

    public final HeightTreeNode findLast(Rankable changenumber) {
		Preconditions.requireNonNull(changenumber);
		if (root == null || changenumber.getRank() == -1) {
		    return null;
		}
		HeightTreeNode node;
		if ((node = (HeightTreeNode) root.find(new RevisionComparator(changenumber), Boolean.TRUE)) == null) {
		    return null;
		}
		Rankable nodeValue;
		if ((nodeValue = node.getNodeValue()) != null && nodeValue.isSameAs(changenumber)) {
	    	return node;
		}
		return null;
    }

    public final HeightTreeNode findByPosition(int i) {
		if (root == null) {
		    return null;
		}
		HeightTreeNode node;
		node = (HeightTreeNode) root.find((ScoreFunction) new PositionComparator(i), (Boolean) null);
		return node;
    }

    /**
     * The flag is set before the tree changes. An empty tree takes only index 0, and index size
     * appends through comparator.
     */
    public final void insert(HeightTreeNode node, int index) {
		boolean flag;
		flag = !node.isFlagged();
		Preconditions.check(flag, "");
		node.setFlag(true);
		if (root == null) {
		    flag = index == 0;
		    Preconditions.check(flag, "");
		    root = node;
		} else if (index == size) {
		    root = (HeightTreeNode) root.insert(node, comparator);
		} else {
		    tree.setValue(index);
		    root = (HeightTreeNode) root.insert(node, tree);
		}
		size++;
    }

    /**
     * The position comes from getAbsoluteX, and the removed node must be this node. Returns true
     * whenever it completes.
     */
    public final boolean remove(HeightTreeNode node) {
		boolean flag;
		flag = node.isFlagged();
		Preconditions.check(flag, "");
		int i = node.getAbsoluteX();
		RemovedNodeHolder holder = new RemovedNodeHolder();
		tree.setValue(i);
		root = (HeightTreeNode) root.remove(tree, holder);
		flag = holder.getValue() == node;
		Preconditions.check(flag, "");
		node.setFlag(false);
		size--;
		flag = true;
		return flag;
    }

    /**
     * Unflags every node so it can be inserted again.
     */
    public final void clear() {
		List list = toList();
		Iterator iterator = list.iterator();
		do {
		    if (!iterator.hasNext()) {
		    	break;
		    }
		    HeightTreeNode node = (HeightTreeNode) iterator.next();
		    node.setFlag(false);
		} while (true);
		root = null;
		size = 0;
    }

	private final IndexScoreFunction tree;	
	private final ScoreFunction comparator;	
	private int size;	
	private HeightTreeNode root;

}
