package calmelio;

import java.util.Collection;

final class FilteredCollector implements Consumer {
	
    FilteredCollector(Collection collection) {
		collected = collection;
    }

    /**
     * Keeps only nodes that are a root or module; any object that is not a WorkingDirectoryNode fails
     * the cast.
     */
    public final void accept(Object obj) {
		WorkingDirectoryNode node = (WorkingDirectoryNode) obj;
		if (node.isRootOrModule()) {
		    this.collected.add(node);
		}
    }

    private Collection collected;
}
