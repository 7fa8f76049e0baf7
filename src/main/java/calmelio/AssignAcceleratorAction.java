/*
 * Selection handler of the accelerators panel: available only when the event's items are
 * assignable, and then hands those items to the panel for assignment.
 */
package calmelio;

final class AssignAcceleratorAction extends AbstractSelectionHandler {

  private AcceleratorsPanel owner;

  AssignAcceleratorAction(AcceleratorsPanel panel, InsertEvent e) {
    super(e);
    owner = panel;
  }

  protected final void performOn(Observable xl) {
    InsertEvent e = (InsertEvent)xl;
    AcceleratorsPanel.assignAccelerator(owner, e.getItems());
  }

  protected final boolean isAvailable(Observable xl) {
    InsertEvent e = (InsertEvent)xl;
    return AcceleratorsPanel.isAssignable(e.getItems());
  }
}
