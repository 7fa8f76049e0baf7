/*
 * Menu entry for a separator: it formats as three dashes, passes itself to the sink on configure,
 * and has no state to save or restore.
 */
package calmelio;

final class SeparatorItem implements TextFormatter
{
    public SeparatorItem()
    {
    }

    public final String format(KeyBindingRegistry registry)
    {
        return "---";
    }

    public final void configure(Sink handler)
    {
        handler.accept(this);
    }

    public final String toString()
    {
        return "separator";
    }

    public final void saveState(SettingsWriter writer)
    {
    }

    public final void restoreState(SafePropertyReader reader)
    {
    }
}
