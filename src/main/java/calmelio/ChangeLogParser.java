package calmelio;

import java.io.InputStream;
import java.util.List;

/**
 * A log parser creating tag map entries.
 */
public final class ChangeLogParser extends XmlHandler
{
    /**
     * Creates a new parser.
     *
     * @param text The change log to parse.
     *
     * @throws DocumentFormatException If some error occurred during parsing.
     */
    public ChangeLogParser(InputStream text) throws DocumentFormatException
    {
        super(text);
    }

    @Override
    public XmlElement createEntry(List lines, String reference)
    {
        // The log lines are not used; each entry is built from the reference alone.
        return new TagMap(reference);
    }
}
