package calmelio;

/**
 * A file comparator: the files whose names match a pattern list are compared either with the
 * built-in text comparator or with an external tool.
 */
public final class ComparatorEntry implements Persistable
{
    private String pattern;
    private StringFilter matcher;
    private boolean external;
    private ExternalTool spec;

    /**
     * A new entry uses the built-in comparator for every file.
     */
    public ComparatorEntry()
    {
        setPattern(null);
    }

    /**
     * Takes over the old single external compare tool for every file.
     */
    public static ComparatorEntry createFromExternal(ExternalTool tool, boolean useExternal)
    {
        ComparatorEntry entry = new ComparatorEntry();
        entry.spec = tool;
        entry.external = useExternal;
        return entry;
    }

    /**
     * Sets the comma-separated pattern list; null means all files.
     */
    public final void setPattern(String pattern)
    {
        if (pattern == null)
            pattern = "*";
        this.pattern = pattern;
        // Callers pass case-folded names, so the patterns are folded the same way.
        matcher = new CommaSeparatedMatcher(CaseFolding.fold(pattern), ',');
    }

    public final boolean matches(String fileName)
    {
        return matcher.accepts(fileName);
    }

    /**
     * Whether the files go to the external tool rather than the built-in comparator.
     */
    public final boolean needsDialog()
    {
        return external;
    }

    public final void saveState(SettingsWriter writer)
    {
        writer.writeString("filePattern", pattern);
        writer.writeBoolean("useExternal", external);
        if (spec != null)
            writer.writeObject("fileStarter", spec);
    }

    public final void restoreState(SafePropertyReader reader) throws CvsException4
    {
        // A missing pattern restores "*"; a missing flag keeps the current value.
        setPattern(reader.getString("filePattern", null));
        external = reader.getBoolean("useExternal", external);
        spec = (ExternalTool)reader.getObject("fileStarter", null);
    }
}
