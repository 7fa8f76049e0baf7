package calmelio;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One line of a CVS/Entries file: "/name/revision/timestamp/options/tagdate" for a file, or
 * "D/name////" for a directory. The timestamp field is called the content here.
 */
public final class EntryLine
{
    private static final DateFormat DATE_FORMAT;

    static
    {
        DATE_FORMAT = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.US);
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private final boolean directory;
    private final String name;
    private String revision;
    private String content;
    private String options;
    private String tag;

    /**
     * Missing fields are read as empty, so "D" alone is a directory without a name.
     */
    public static EntryLine parse(String line)
    {
        boolean directory = line.startsWith("D");
        String[] fields = (directory ? line.substring(1) : line).split("/", -1);
        return new EntryLine(directory, field(fields, 1), field(fields, 2), field(fields, 3),
            field(fields, 4), field(fields, 5));
    }

    /**
     * The timestamp as CVS writes it, in GMT with the day padded by a space, e.g.
     * "Sun Apr  7 01:29:26 1996".
     */
    public static String formatDate(Date date)
    {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
        calendar.setTime(date);
        return String.format(Locale.US, "%1$ta %1$tb %2$2d %1$tT %1$tY", calendar,
            calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static String field(String[] fields, int index)
    {
        return index < fields.length ? fields[index] : "";
    }

    private EntryLine(boolean directory, String name, String revision, String content, String options, String tag)
    {
        this.directory = directory;
        this.name = name;
        this.revision = revision;
        this.content = content;
        this.options = options;
        this.tag = tag;
    }

    public final boolean isDirectory()
    {
        return directory;
    }

    public final String getName()
    {
        return name;
    }

    public final String getRevision()
    {
        return revision;
    }

    /**
     * A null revision is written as an empty field.
     */
    public final void setRevision(String revision)
    {
        this.revision = revision != null ? revision : "";
    }

    /**
     * Takes back a remove not yet committed: the revision loses its '-'.
     */
    public final void refresh()
    {
        if (isDeleted())
            revision = revision.substring(1);
    }

    /**
     * The timestamp field, e.g. a date, "Result of merge" or a conflict marker starting with '+'.
     */
    public final String getContent()
    {
        return content;
    }

    public final void setContent(String content)
    {
        this.content = content;
    }

    public final void clearContent()
    {
        this.content = "";
    }

    /**
     * The timestamp field read as a date, or null when it holds no date.
     */
    public final Date getDate()
    {
        return parseDate(content);
    }

    /**
     * The file's time in the timestamp field, also after the "Result of merge+" of a conflict,
     * or null when it holds none.
     */
    public final Date getTimestamp()
    {
        return isConflict() ? parseDate(content.substring(MERGE_CONFLICT.length())) : getDate();
    }

    /**
     * A merge left conflicts in the working file: the timestamp field starts with
     * "Result of merge+".
     */
    public final boolean isConflict()
    {
        return content.startsWith(MERGE_CONFLICT);
    }

    private static final String MERGE_CONFLICT = "Result of merge+";

    private static Date parseDate(String text)
    {
        try
        {
            synchronized (DATE_FORMAT)
            {
                return DATE_FORMAT.parse(text.trim().replaceAll(" +", " "));
            }
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * The sticky tag or branch name, e.g. "branch" of "Tbranch", or null.
     */
    public final String getStickyTag()
    {
        return tag.startsWith("T") && !isRevisionNumber(tag.substring(1)) ? tag.substring(1) : null;
    }

    /**
     * The sticky revision, e.g. "1.3" of "T1.3", or null.
     */
    public final String getStickyRevision()
    {
        return tag.startsWith("T") && isRevisionNumber(tag.substring(1)) ? tag.substring(1) : null;
    }

    /**
     * The sticky date, e.g. "2004.01.01.00.00.00" of "D2004.01.01.00.00.00", or null.
     */
    public final String getStickyDate()
    {
        return tag.startsWith("D") ? tag.substring(1) : null;
    }

    private static boolean isRevisionNumber(String text)
    {
        return text.matches("[0-9]+(\\.[0-9]+)*");
    }

    /**
     * The keyword options, e.g. "-kb".
     */
    public final String getOptions()
    {
        return options;
    }

    /**
     * The sticky tag or date field, e.g. "Tbranch" or "D2004.01.01.00.00.00".
     */
    public final String getTag()
    {
        return tag;
    }

    public final void setTag(String tag)
    {
        this.tag = tag != null ? tag : "";
    }

    public final boolean isBinary()
    {
        return options.equals("-kb");
    }

    /**
     * Added but not yet committed: revision "0".
     */
    public final boolean isNew()
    {
        return revision.equals("0");
    }

    /**
     * Removed but not yet committed: the revision starts with '-'.
     */
    public final boolean isDeleted()
    {
        return revision.startsWith("-");
    }

    /**
     * The server sent a timestamp field of its own, such as a conflict marker.
     */
    public final boolean isMerged()
    {
        return content.length() > 0;
    }

    /**
     * The timestamp field marks a conflict: it starts with '+'.
     */
    public final boolean hasMergeTag()
    {
        return content.startsWith("+");
    }

    public final String toString()
    {
        if (directory)
        {
            return "D/" + name + "////";
        }
        return "/" + name + "/" + revision + "/" + content + "/" + options + "/" + tag;
    }
}
