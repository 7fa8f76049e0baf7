package calmelio;

/**
 * Writes a change report of the given file groups and shows it.
 */
public interface ReportWriter
{
    void write(FileGroups groups, String title, String leftLabel, String rightLabel, ResultHandler3 context);
}
