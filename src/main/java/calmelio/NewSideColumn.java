package calmelio;

/**
 * The new side of a patched file, as the patch labels it.
 */
final class NewSideColumn extends TextOnlyColumn
{
    NewSideColumn(PatchFileSelector owner, String name)
    {
        super(name);
    }

    protected String formatValue(Object value)
    {
        return ((EntryInfo) value).getAuthor();
    }
}
