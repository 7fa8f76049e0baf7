package calmelio;

import java.util.Date;

/**
 * Information about a revision of a file.
 */
public final class RevisionInfo
{
    /**
     * The file involved.
     */
    private final RemoteFilePath file;

    /**
     * The check-in date of the log entry.
     */
    private final Date date;

    /**
     * Creates a new revision information item.
     *
     * @param file The remote file.
     * @param type The operation performed during check-in.
     * @param number The revision number.
     * @param date The date of the commit.
     * @param tag The commit tag.
     */
    public RevisionInfo(RemoteFilePath file, ChangeType type,
        String number, Date date, String tag)
    {
        super();
        // All five arguments must be non-null, though only file and date are kept.
        Preconditions.requireNonNull(file);
        Preconditions.requireNonNull(type);
        Preconditions.requireNonNull(number);
        Preconditions.requireNonNull(date);
        Preconditions.requireNonNull(tag);
        this.file = file;
        // The date is stored and later returned as the same instance, without a copy.
        this.date = date;
    }

    /**
     * Returns the file.
     *
     * @return The remote file affected.
     */
    public RemoteFilePath getFile()
    {
        return file;
    }

    /**
     * Returns the commit date.
     *
     * @return The commit date.
     */
    public Date getDate()
    {
        return date;
    }
}
