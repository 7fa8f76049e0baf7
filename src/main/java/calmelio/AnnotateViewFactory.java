package calmelio;

final class AnnotateViewFactory
  implements ResultSupplier
{
  AnnotateViewFactory(SettingsRegistry settings)
  {
  }

  /**
   * Each call returns a new ProjectSettings as the settings module.
   */
  public final Persistable createResult() {
    return new ProjectSettings();
  }
}
