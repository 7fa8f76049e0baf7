package calmelio;

final class LogViewFactory2
  implements ResultSupplier
{
  LogViewFactory2(SettingsRegistry settings)
  {
  }

  /**
   * Each call returns a new RefreshSettings as the settings module.
   */
  public final Persistable createResult() {
    return new RefreshSettings();
  }
}
