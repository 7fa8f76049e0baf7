package calmelio;

import java.util.Date;

/**
 * One line of "cvs annotate" output: the revision that last changed it, its author and date, and
 * the line's text.
 */
public final class ChangeInfo {

    private final String revision;
    private final String author;
    private final Date date;
    private final String text;

    public ChangeInfo(String revision, String author, Date date, String text) {
        this.revision = revision;
        this.author = author;
        this.date = date;
        this.text = text;
    }

    public String getRevision() {
        return revision;
    }

    public String getAuthor() {
        return author;
    }

    public Date getDate() {
        return date;
    }

    public String getText() {
        return text;
    }
}
