package calmelio;

/**
 * Shows or hides the branches without revisions in the revision graph and keeps the choice in
 * the view settings.
 */
final class ToggleOption extends GraphOptionToggleAction {
  public ToggleOption(TagOptions source, RevisionCellRenderer target, GraphScrollPanel refresher) {
    super(source, target, refresher, target.isShowUntagged());
  }

  protected final boolean isActive(RevisionCellRenderer target) {
    return target.isShowUntagged();
  }

  protected final void applyState(boolean selected, RevisionCellRenderer target, TagOptions source) {
    target.setShowUntagged(selected);
    source.setShowEmptyBranches(selected);
  }
}
