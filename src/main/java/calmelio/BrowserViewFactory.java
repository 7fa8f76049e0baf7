/*
 * Supplies a fresh RefreshOptions instance each time createResult is called.
 */
package calmelio;

final class BrowserViewFactory
  implements ResultSupplier
{
  BrowserViewFactory(SettingsRegistry settings)
  {
  }

  public final Persistable createResult() {
    return new RefreshOptions();
  }
}
