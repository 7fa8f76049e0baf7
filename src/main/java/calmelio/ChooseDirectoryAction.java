package calmelio;

/**
 * The choose button of the directory chooser: enabled while one directory is selected in its
 * tree, it closes the dialog with that directory.
 */
final class ChooseDirectoryAction extends ModelBoundAction {
  private final DirectoryChooserDialog dialog;

  ChooseDirectoryAction(final DirectoryChooserDialog dialog, final TreeSelectionTracker tracker) {
    super(tracker);
    this.dialog = dialog;
    setName(DialogText.getSelectLabel());
    tracker.addListener(this);
  }

  protected final boolean isAvailable(final Observable target) {
    final FileTreeNode node = (FileTreeNode) ((TreeSelectionTracker) target).getSelectedNode();
    return node != null && node.getFile() != null;
  }

  protected final void performOn(final Observable target) {
    DirectoryChooserDialog.adjustLevel(dialog, 2);
  }
}
