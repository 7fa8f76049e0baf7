package calmelio;

final class ModuleViewFactory
  implements ResultSupplier
{
  ModuleViewFactory(SettingsRegistry settings)
  {
  }

  /**
   * Each call returns a new ListRepositoryFilesSettings as the settings module.
   */
  public final Persistable createResult() {
    return new ListRepositoryFilesSettings();
  }
}
