package calmelio;

import java.util.Collection;
import java.util.List;

/**
 * Supplies the directories a reload starts from and decides which subdirectories it descends
 * into.
 */
public interface SelectionSource
{
	/** The directories to reload; called once at the start of each reload. */
	Collection getCandidates();

	/** True if the candidates are reloaded with all their subdirectories. */
	boolean isActive();

	/**
	 * The subdirectories of a freshly read directory to reload as well.
	 *
	 * @param directories the directories the reload just added to the tree below the node
	 * @param scheduled true if the node is to be reloaded with its whole subtree
	 */
	Collection collect(WorkingDirectoryNode node, List directories, boolean scheduled);
}
