package calmelio;

final class ModuleViewFactory
  implements ResultSupplier
{
  ModuleViewFactory(SettingsRegistry settings)
  {
  }

  /**
   * Each call returns a new RefreshSettings3 as the settings module.
   */
  public final Persistable createResult() {
    return new RefreshSettings3();
  }
}
