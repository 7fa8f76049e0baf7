/*
 * TextFormatter whose format returns null and whose configure does nothing; saveState and
 * restoreState throw IllegalAccessError, and toString gives "placeholder".
 */
package calmelio;

final class PlaceholderHandler implements TextFormatter
{
    public final String format( KeyBindingRegistry registry )
    {
        return null;
    }

    public final void configure( Sink sink )
    {
    }

    @Override
    public final void saveState( SettingsWriter writer )
    {
        throw new IllegalAccessError();
    }

    @Override
    public final void restoreState( SafePropertyReader reader )
    {
        throw new IllegalAccessError();
    }

    public final String toString()
    {
        return "placeholder";
    }
}
