package calmelio;

import javax.swing.Icon;

/**
 * Provides the icons for tree nodes and entries.
 */
final class TreeIconProvider implements BranchTagIconProvider {

	public final boolean isEnabled(EntryListSource a0) {
		return true;
	}

	public final String labelFor(EntryListSource a0) {
		return null;
	}

	public final Icon iconFor(EntryListSource ourNode) {
		RevisionNode node;
		// The cast requires every node passed here to be a RevisionNode; problematic (marked) nodes get the
		// branch problem icon.
		if ((node = (RevisionNode) ourNode).isExpanded()) {
			return IconCache.getInstance().getBranchProblemIcon();
		}
		return IconCache.getInstance().getBranchIcon();
	}

	public final Icon iconFor(TagItem ourBranchOrTag) {
		TreeEntry tag = (TreeEntry) ourBranchOrTag;
		// Every entry gets the same tag icon.
		return IconCache.getInstance().getTagIcon();
	}
}
