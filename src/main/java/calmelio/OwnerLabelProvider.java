package calmelio;

/**
 * A column showing the value mapped to each entry.
 */
final class OwnerLabelProvider extends TextOnlyColumn
{
    /**
     * The associated patch file selector.
     */
    private PatchFileSelector owner;

    /**
     * Creates a new column with the given name.
     * 
     * @param owner The enclosing patch file selector.
     * @param name The name to show for the header.
     */
    OwnerLabelProvider(PatchFileSelector owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    protected String formatValue(Object value)
    {
        final EntryInfo ex = (EntryInfo) value;
        // Yields null when the selector has no old infos or the entry is not mapped. Mapped values
        // must be Strings.
        if (PatchFileSelector.getOldInfos(owner) != null)
        {
            return (String) PatchFileSelector.getOldInfos(
                owner).get(ex);
        }
        return null;
    }
}
