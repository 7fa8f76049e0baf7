/*
 * Chooses a revision icon by passing the node's getSource state to the ChangeTypeIcons given at
 * construction. The value must be a ComparatorNodeRef.
 */
package calmelio;

import javax.swing.Icon;

final class RevisionIconRenderer extends NameComparator {


  private final ChangeTypeIcons iconSource;

  public RevisionIconRenderer(final ChangeTypeIcons deleg) {
    super(new CommandFactory());
    Preconditions.requireNonNull(deleg);
    this.iconSource = deleg;
  }

  protected final Icon getIcon2(final Object value) {
    final ComparatorNodeRef mine = (ComparatorNodeRef)value;
    RecompareState type = mine.getSource();
    return iconSource.getIcon(type);
  }

}
