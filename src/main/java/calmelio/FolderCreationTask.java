/*
 * An action that asks the user for a folder name, creates that folder under the selected file, and
 * then selects the new folder. It registers itself with the selection tracker, so that
 * availability is checked again as the selection changes.
 */
package calmelio;

import java.io.File;

final class FolderCreationTask extends ModelBoundAction {

	private final FileTreePanel root;

	private final ResultHandler3 context;

	public FolderCreationTask(FileTreePanel root, ResultHandler3 context,
			TreeSelectionTracker tracker) {
		super(tracker);
		this.root = Preconditions.requireNonNull(root);
		this.context = Preconditions.requireNonNull(context);
		setName(DialogText.getCreateDirectoryLabel());
		tracker.addListener(this);
	}

	protected final void performOn(Observable model) {
		File parent = this.root.getSelectedFile();
		TextPreviewPage page = new TextPreviewPage();
		// Nothing is created unless the name dialog ends successfully.
		if (UiResources.isTaskSucceeded(page, this.context)) {
			String fileName = page.getText();
			File folder = new File(parent, fileName);
			// mkdirs also creates any missing intermediate folders, so a name such as a/b produces
			// two levels.
			folder.mkdirs();
			this.root.selectFile(folder);
		}
	}

	protected final boolean isAvailable(Observable model) {
		TreeSelectionTracker tracker = (TreeSelectionTracker) model;
		if (tracker.getSelectedNode() == null) {
			return false;
		}
		// On Windows, a selected node without a file cannot hold a new folder, so the action is
		// disabled for it.
		if (PlatformInfo.isWindows()
				&& ((FileTreeNode) tracker.getSelectedNode()).getFile() == null) {
			return false;
		}
		return true;
	}
}
