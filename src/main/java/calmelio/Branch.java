/*
 * Holds one branch's name, revision, author, log, message and tag, along with the files collected
 * on it. The optional date is kept both as epoch milliseconds and as text, formatted once with the
 * DateFormat given to the constructor.
 */
package calmelio;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

final class Branch
{
    private final Collection files;
    private final String name;
    private final String revision;
    private final String dateText;
    private final String author;
    private final String log;
    private final long time;
    private String message;
    private String tag;

    /**
     * name must be non-null. format is used only when time is non-null, so it may be null for a
     * branch without a date.
     */
    public Branch( String name, String revision, String message, String author, Date time, String log, DateFormat format )
    {
        files = new ArrayList();

        this.name = Preconditions.requireNonNull( name );
        this.revision = revision;
        this.message = message;
        this.author = author;
        this.log = log;
        if ( time != null )
        {
            this.time = time.getTime();
            dateText = format.format( time );
        }
        else
        {
            // -1 marks a missing date; getDateText returns null in the same case.
            this.time = -1L;
            dateText = null;
        }
    }

    public final String toString()
    {
        return "Branch " + name;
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
     * Returns the internal list itself, so any changes a caller makes show up in this branch.
     */
    public final Collection getFiles()
    {
        return files;
    }

    public final boolean hasLog()
    {
        // True only when log is non-null and RcsLogParser.isDead accepts it.
        return log != null && RcsLogParser.isDead( log );
    }

    public final String getDateText()
    {
        return dateText;
    }

    public final long getTime()
    {
        return time;
    }

    public final String getMessage()
    {
        return message;
    }

    public final void setMessage( String message )
    {
        this.message = message;
    }

    public final String getTag()
    {
        return tag;
    }

    public final void setTag( String tag )
    {
        this.tag = tag;
    }

    public final String getAuthor()
    {
        return author;
    }

    /**
     * Null file names are skipped; duplicates are kept, in the order they were added.
     */
    public final void addFile( String file )
    {
        if ( file == null )
        {
            return;
        }
        else
        {
            files.add( file );
            return;
        }
    }
}
