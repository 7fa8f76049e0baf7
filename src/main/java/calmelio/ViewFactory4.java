package calmelio;

/**
 * The registry argument is ignored; each createResult call returns a new SettingsHolder.
 */
final class ViewFactory4 implements ResultSupplier
{
    ViewFactory4(SettingsRegistry peer)
    {
    }

    public final Persistable createResult()
    {
        return new SettingsHolder();
    }

}
