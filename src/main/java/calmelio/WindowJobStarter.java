package calmelio;

/**
 * Forwards results to the dialog factory of the owning main window.
 */
final class WindowJobStarter implements Callback {
  private MainWindow owner;

  WindowJobStarter(MainWindow owner) {
    this.owner = owner;
  }

  public final void call(Applier applier) {
    // Asks the owner for its dialog factory on every dispatch.
    owner.createDialogFactory().addEventListener(applier);
  }
}
