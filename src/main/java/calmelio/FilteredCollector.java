package calmelio;

import java.util.Collection;

final class FilteredCollector implements Consumer {
	
    FilteredCollector(Collection collection) {
		collected = collection;
    }

    /**
     * Keeps only nodes that report a conflict; any object that is not a DirectoryNode2 fails the
     * cast.
     */
    public final void accept(Object obj) {
		DirectoryNode2 node = (DirectoryNode2) obj;
		FilteredCollector collector = this;
		if (node.hasConflict()) {
		    collector.collected.add(node);
		}
    }

    private Collection collected;
}
