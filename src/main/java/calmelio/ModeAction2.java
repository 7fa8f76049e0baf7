package calmelio;

/**
 * The choose button of the directory chooser: enabled while one directory is selected in its
 * tree, it closes the dialog with that directory.
 */
final class ModeAction2 extends ModelBoundAction {
  private final FileChooserDialog2 dialog;

  ModeAction2(final FileChooserDialog2 dialog, final SelectionTracker2 tracker) {
    super(tracker);
    this.dialog = dialog;
    setName(DialogText.getSelectLabel());
    tracker.addListener(this);
  }

  protected final boolean isAvailable(final Observable target) {
    final FileTreeNode node = (FileTreeNode) ((SelectionTracker2) target).getSelectedNode();
    return node != null && node.getFile() != null;
  }

  protected final void performOn(final Observable target) {
    FileChooserDialog2.adjustLevel(dialog, 2);
  }
}
