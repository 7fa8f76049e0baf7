/*
 * Supplies a new, default RefreshSettings object on every createResult call.
 */
package calmelio;

final class RefreshSettingsFactory
  implements ResultSupplier
{
  RefreshSettingsFactory(SettingsRegistry settings)
  {
  }

  public final Persistable createResult() {
    return new RefreshSettings();
  }
}
