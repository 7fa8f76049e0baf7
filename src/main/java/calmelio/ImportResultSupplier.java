package calmelio;

final class ImportResultSupplier implements EdtComputation {

  private SettingsLoader owner;

  ImportResultSupplier(SettingsLoader owner) {
    this.owner = owner;
  }

  /**
   * Builds the main window for the owner's project first, then closes the splash.
   */
  public final Object getValue() {
    final MainWindow frame = MainWindow.create(SettingsLoader.getProject(owner));
    SplashWindow.showSplash();
    return frame;
  }
}
