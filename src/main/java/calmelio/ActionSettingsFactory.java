/*
 * Supplies a new, empty settings holder each time a result is requested.
 */
package calmelio;

final class ActionSettingsFactory implements ResultSupplier
{
    ActionSettingsFactory(SettingsRegistry peer)
    {
    }

    public final Persistable createResult()
    {
        return new SettingsHolder();
    }

}
