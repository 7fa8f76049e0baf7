package calmelio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A file comparator: the files whose names match a pattern list are compared either with the
 * built-in text comparator or with an external tool.
 */
public final class ComparatorEntry implements Persistable
{
    public static final NamedLocation FIRST_FILE = new NamedLocation("firstFile", "First File");
    public static final NamedLocation SECOND_FILE = new NamedLocation("secondFile", "Second File");
    public static final NamedLocation THIRD_VARIABLE = new NamedLocation("firstRoot", "First Root");
    public static final NamedLocation FOURTH_VARIABLE = new NamedLocation("secondRoot", "Second Root");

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

    public final String getPattern()
    {
        return pattern;
    }

    /**
     * Whether the files go to the external tool rather than the built-in comparator.
     */
    public final boolean isExternal()
    {
        return external;
    }

    public final void setExternal(boolean external)
    {
        this.external = external;
    }

    /**
     * The external tool; an entry that has none gets an empty one.
     */
    public final ExternalTool getSpec()
    {
        if (spec == null)
            spec = new ExternalTool();
        return spec;
    }

    /**
     * The external tool, ready to run on the two files; the roots fill the third and fourth
     * variables.
     */
    public static FileTypeAction createRunner(ComparatorEntry entry, File firstFile, String firstRoot,
        File secondFile, String secondRoot, ResultHandler3 context)
    {
        final Map variables = new HashMap();
        FIRST_FILE.putInto(firstFile.getAbsolutePath(), variables);
        SECOND_FILE.putInto(secondFile.getAbsolutePath(), variables);
        THIRD_VARIABLE.putInto(firstRoot, variables);
        FOURTH_VARIABLE.putInto(secondRoot, variables);
        return new FileTypeAction(entry.getSpec(), variables, "File Comparator", null, context);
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
