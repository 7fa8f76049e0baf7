package calmelio;

/**
 * Column of the available menu items: the name of each entry.
 */
final class ItemLabelModel extends TextOnlyColumn
{
    ItemLabelModel(MenuItemsPanel panel, String title)
    {
        super(title);
    }

    protected final String formatValue(Object value)
    {
        return ((NamedEntry) value).getName();
    }
}
