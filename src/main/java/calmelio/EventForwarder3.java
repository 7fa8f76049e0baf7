package calmelio;

/**
 * Forwards results to the dialog factory of the owning main window.
 */
final class EventForwarder3 implements Callback {
  private MainWindow owner;

  EventForwarder3(MainWindow owner) {
    this.owner = owner;
  }

  public final void call(Applier applier) {
    // Asks the owner for its dialog factory on every dispatch.
    owner.createDialogFactory().addEventListener(applier);
  }
}
