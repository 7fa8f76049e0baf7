package calmelio;

/**
 * The old side of a patched file: the revision the patch was made from.
 */
final class NameColumn extends TextOnlyColumn
{
    NameColumn(PatchFileSelector owner, String name)
    {
        super(name);
    }

    protected String formatValue(Object value)
    {
        return ((EntryInfo) value).getPath();
    }
}
