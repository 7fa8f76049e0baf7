/*
 * Supplies a fresh SettingHolder instance each time createResult is called.
 */
package calmelio;

final class TagViewFactory
  implements ResultSupplier
{
  TagViewFactory(SettingsRegistry settings)
  {
  }

  public final Persistable createResult() {
    return new SettingHolder();
  }
}
