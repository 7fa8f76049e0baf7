/*
 * Parses the output as a line-driven state machine. selectItem starts a RepositoryFile at an RCS
 * file line, then uses `part` to route each line to header parsing, lock or tag entries, the
 * description text or readRevision. A revision's number line creates a LogRevision, its date line
 * is split into fields, and its remaining lines form the message. endText stores the collected
 * text whenever a section ends, and perform delivers the file and resets the state. perform must
 * be called again after the last line, in case the output ended without the closing line.
 */
package calmelio;

import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * Parses log output into one RepositoryFile per RCS file: its header (head, locks, tags, keyword
 * substitution, description) and its revisions. A file goes to the listener at its closing line
 * of '=', or at perform when the output ends before it.
 */
final class CvsLogParser extends HistoryTrackingItem
{
    private static final EventSink LOG = ConnectionRegistry.connect("javacvs.log.parser");

    /**
     * `part` holds one of these; lines of the access list are recognized, but their entries are
     * not stored.
     */
    private static final int HEADER = 0, LOCKS = 1, ACCESS = 2, TAGS = 3, DESCRIPTION = 4, REVISIONS = 5;

    private final FileSink listener;

    /**
     * Null between files, so lines before the next RCS file line are skipped.
     */
    private RepositoryFile file;
    private int part;
    private LogRevision revision;
    private boolean dateLine;
    /**
     * Shared by the description and the message of the current revision, and replaced whenever a
     * new one starts.
     */
    private StringBuffer text;

    public CvsLogParser(FileSink listener)
    {
        ValidationChecks.checkNotNull(listener);
        this.listener = listener;
    }

    public final void perform()
    {
        // Nothing is pending, because no file has started or it was already delivered at its
        // closing line, so a repeated call does nothing.
        if (file == null)
            return;
        // Flushes the text first, so the last description or message is not lost.
        endText();
        listener.accept(file);
        file = null;
    }

    /**
     * Messages on the error stream are not part of the log.
     */
    public final void selectItem(String line, boolean standardErr)
    {
        if (standardErr)
            return;
        if (file == null)
        {
            String rcsFile = RcsLogParser.parseRcsFile(line);
            if (rcsFile != null)
            {
                file = new RepositoryFile(rcsFile);
                part = HEADER;
            }
            return;
        }
        if (RcsLogParser.isSeparatorLine(line))
        {
            perform();
            return;
        }
        // A dashed line ends the description or the previous message; revision is cleared so
        // readRevision waits for the next "revision" line.
        if (line.startsWith("----------------------------"))
        {
            endText();
            part = REVISIONS;
            revision = null;
            return;
        }
        if (part == REVISIONS)
        {
            readRevision(line);
            return;
        }
        if (part == DESCRIPTION)
        {
            appendText(line);
            return;
        }
        String tabbed = RcsLogParser.parseTabbedValue(line);
        // Tab-indented values belong to a list opened by a locks, access or symbolic names line. A
        // value is split at its first colon, and that colon must not be the first character:
        // "REL_1: 1.2" gives "REL_1" and "1.2". Access entries match neither branch and are
        // dropped.
        if (tabbed != null && part != HEADER)
        {
            int colon = tabbed.indexOf(':');
            if (colon > 0 && part == LOCKS)
                file.addBranch(tabbed.substring(0, colon).trim(), tabbed.substring(colon + 1).trim());
            else if (colon > 0 && part == TAGS)
                file.addSymbolicName(tabbed.substring(0, colon).trim(), tabbed.substring(colon + 1).trim());
            return;
        }
        // Any line without a tab ends a list and is read as a header line; a matching keyword then
        // opens the next section.
        part = HEADER;
        String value;
        if ((value = RcsLogParser.parseHead(line)) != null)
            file.setHeadRevision(value);
        else if ((value = RcsLogParser.parseKeywordSubstitution(line)) != null)
            file.setHeadRevisionEntry(KeywordExpansion.fromCode(value));
        else if (RcsLogParser.parseLocks(line) != null)
            part = LOCKS;
        else if (RcsLogParser.parseAccessList(line) != null)
            part = ACCESS;
        else if (RcsLogParser.isSymbolicNamesLine(line))
            part = TAGS;
        else if (RcsLogParser.parseDescription(line) != null)
        {
            part = DESCRIPTION;
            text = new StringBuffer();
        }
    }

    /**
     * A revision is its number line, its date line, an optional branches line and its message.
     */
    private void readRevision(String line)
    {
        if (revision == null)
        {
            // Lines before a revision number line are skipped.
            if (!line.startsWith("revision "))
                return;
            int tab = line.indexOf('\t');
            // The number runs to the first tab if there is one: "revision 1.5\tlocked by: x;"
            // gives "1.5".
            revision = new LogRevision(line.substring("revision ".length(), tab < 0 ? line.length() : tab));
            file.addRevision(revision);
            dateLine = true;
            text = new StringBuffer();
            return;
        }
        if (dateLine)
        {
            dateLine = false;
            // Only the line right after the number is tried as a date line; if it does not match,
            // it is read as a branches line or as message text.
            if (RcsLogParser.parseDateLine(line) != null)
            {
                readDateLine(line);
                return;
            }
        }
        String branches;
        // A branches line counts only before any message text, so a later line that looks like one
        // stays in the message.
        if (text.length() == 0 && (branches = RcsLogParser.parseBranches(line)) != null)
        {
            revision.setBranches(branches.trim());
            return;
        }
        appendText(line);
    }

    /**
     * "date: 2024-01-02 10:11:12 +0000;  author: a;  state: Exp;  lines: +1 -0;"
     */
    private void readDateLine(String line)
    {
        // Each field separated by a semicolon is tried as date, author, state and lines; fields
        // that match none are ignored.
        for (StringTokenizer fields = new StringTokenizer(line, ";"); fields.hasMoreTokens();)
        {
            String field = fields.nextToken();
            String value;
            if ((value = RcsLogParser.parseDateLine(field)) != null)
            {
                try
                {
                    revision.setDate(RcsLogParser.parseDate(value.trim()));
                }
                catch (ParseException e)
                {
                    // A bad date is logged, and the author, state and lines fields of the same
                    // line are still read.
                    LOG.onError("", e);
                }
            }
            else if ((value = RcsLogParser.parseAuthor(field)) != null)
                revision.setAuthor(value.trim());
            else if ((value = RcsLogParser.parseState(field)) != null)
                revision.setTag(value.trim());
            else if ((value = RcsLogParser.parseLines(field)) != null)
                revision.setLines(value.trim());
        }
    }

    private void appendText(String line)
    {
        // Lines are joined with '\n' and no trailing newline; an empty line that comes while the
        // text is still empty adds nothing.
        if (text.length() > 0)
            text.append('\n');
        text.append(line);
    }

    /**
     * The text read so far is the description, or the message of the current revision.
     */
    private void endText()
    {
        // The description is stored through setBranchName, and the message goes to the current
        // revision only if its number line has been seen.
        if (part == DESCRIPTION)
            file.setBranchName(text.toString());
        else if (part == REVISIONS && revision != null)
            revision.setMessage(text.toString());
    }
}
