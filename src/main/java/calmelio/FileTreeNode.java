package calmelio;

import java.io.File;
import java.util.List;

/**
 * <code>FileTreeNode</code> is a node which represents a directory containing files to be presented
 * by a tree.
 */
public final class FileTreeNode extends TreeNodeBase {
	/**
	 * @param file
	 *        is the directory of the node to create
	 */
	public static FileTreeNode fromFile(File file) {
		String uiName;
		String sortName;

		boolean link;
		boolean special;

		// A file system root such as "/" has an empty name. Its absolute path is shown instead,
		// and the trailing separator is removed for sorting.
		if (file.getName().length() > 0) {
			uiName = file.getName();
			sortName = file.getName();
			link = FileUtils.isSymbolicLink(file);
			special = FileUtils.isHiddenFile(file);
		} else {
			uiName = file.getAbsolutePath();
			sortName = FileUtils.withoutTrailingSeparator(uiName);
			// Roots are never reported as links or hidden.
			link = false;
			special = false;
		}

		return new FileTreeNode(file, uiName, sortName, link, special);
	}

	/**
	 * Create the root node of the tree.
	 */
	public static FileTreeNode rootNode() {
		// Where the separator is '/', the root is "/". Elsewhere the node has no file. The sort
		// key is null, so the root is not sorted.
		return new FileTreeNode(File.separatorChar == '/' ? new File("/") : null, //$NON-NLS-1$
				DialogText.getComputerLabel(), null,
				false, false);
	}

	private final File file;
	private final String displayName;
	private final String sortKey;
	private final boolean link;
	private final boolean special;
	/**
	 * False until replaceChildren runs, and cleared again by markStale.
	 */
	private boolean loaded;

	/**
	 * @return the directory of this node.
	 */
	public final File getFile() {
		return file;
	}

	/**
	 * @return the sort name of this node.
	 */
	public final String getSortKey() {
		return sortKey;
	}

	/**
	 * Return ui name
	 */
	public final String getDisplayName() {
		return displayName;
	}

	/**
	 * @return TRUE if this is node represents a symbolic link.
	 */
	public final boolean isLink() {
		return link;
	}

	/**
	 * @return TRUE if this is node represents a special file, e.g. hidden.
	 */
	public final boolean isSpecial() {
		return special;
	}

	/**
	 * @return TRUE if all directories have been loaded.
	 */
	public final boolean getDescription() {
		// Returns the loaded flag, not a description.
		return loaded;
	}

	/**
	 * Mark this directory node as not loaded, whatever the argument.
	 * 
	 * @param s
	 *        ignored
	 */
	public final void markStale(boolean s) {
		loaded = false;
	}

	/**
	 * Set all children of this node.
	 * 
	 * @param list
	 *        the children of this node
	 */
	public final void replaceChildren(List list) {
		removeAllChildren();
		// Unchecked cast, so every element must be a FileTreeNode. The node counts as loaded only
		// after all children are added.
		for (FileTreeNode node : (List<FileTreeNode>) list) {
			add(node);
		}

		loaded = true;
	}

	/**
	 * Insert a new node of the tree.
	 */
	public final void insertChild(int index, FileTreeNode child) {
		insert(index, child);
	}

	/**
	 * Remove the child from the tree.
	 */
	public final void addChild(FileTreeNode child) {
		remove(child);
	}

	public final String toString() {
		/**
		 * Easier for debugging.
		 */
		return "uiName = " + displayName //$NON-NLS-1$
				+ ", directory = " + file //$NON-NLS-1$
				+ (link ? ", link" : ""); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Construct the node with the essential data.
	 * 
	 * @param directory
	 *        the directory of the node.
	 * @param uiName
	 *        the ui name of the node.
	 * @param sortName
	 *        the sort name for sorting, <code>null</code> if the node does not have to be sorted.
	 * @param link
	 *        the link state of this node.
	 * @param special
	 *        whether this node represents a special file.
	 */
	private FileTreeNode(File directory, String uiName, String sortName, boolean link,
			boolean special) {
		this.file = directory;
		this.displayName = uiName;
		this.sortKey = sortName;
		this.link = link;
		this.special = special;
	}
}
