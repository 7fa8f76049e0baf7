package calmelio;

/**
 * Shows or hides the tags in the boxes of the revision graph and keeps the choice in the view
 * settings.
 */
final class FullLogOption extends GraphOptionToggleAction {
  public FullLogOption(TagOptions source, RevisionCellRenderer target, GraphScrollPanel refresher) {
    super(source, target, refresher, target.isShowFullLog());
  }

  protected final boolean isActive(RevisionCellRenderer target) {
    return target.isShowFullLog();
  }

  protected final void applyState(boolean selected, RevisionCellRenderer target, TagOptions source) {
    target.setShowFullLog(selected);
    source.setShowTags(selected);
  }
}
