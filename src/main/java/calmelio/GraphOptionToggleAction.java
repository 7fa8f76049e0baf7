/*
 * Base of toggle actions for revision graph options: subclasses read and write one renderer
 * setting, and each run flips it, updates the action's selected state and refreshes the panel.
 */
package calmelio;

abstract class GraphOptionToggleAction extends SmartAction {
  private final TagOptions source;
  private final RevisionCellRenderer target;
  private final GraphScrollPanel refresher;
  
  protected abstract boolean isActive(RevisionCellRenderer target);
  
  protected abstract void applyState(boolean selected, RevisionCellRenderer target, TagOptions source);

  protected GraphOptionToggleAction(TagOptions source, RevisionCellRenderer target, GraphScrollPanel refresher, boolean selected) {
    this.source = Preconditions.requireNonNull(source);
    this.target = Preconditions.requireNonNull(target);
    this.refresher = Preconditions.requireNonNull(refresher);
    setSelectable(true);
    setSelected(selected);
  }
  
  public final void performAction() {
    // The new state inverts the renderer's current setting, not this action's own selected flag.
    boolean selected = !isActive(target);
    setSelected(selected);
    applyState(selected, target, source);
    // Reapplies the panel's current display mode once the option has changed.
    refresher.setDisplayMode(refresher.getDisplayMode());
  }
}
