/*
 * Holds the log data of one revision, set field by field after construction, and renders it as
 * text.
 */
package calmelio;

import java.util.Date;

final public class LogRevision {

    private String revision;
    private Date date;
    private String author;
    private String tag;
    private String lines;
    private String message;
    /**
     * Only set here; no getter returns it, so toString is its only reader.
     */
    private String branches;

    /**
     * Only the revision is fixed here; the other fields stay null until their setters run.
     */
    public LogRevision(String revision) {
        this.revision = revision;
    }

    /**
     * Gives five lines (revision, author, lines, branches and message), each ending in '\n'. The
     * date and tag are left out, and a field that was never set prints as "null".
     */
    public String toString() {

        final StringBuffer sb = new StringBuffer();
        sb.append(revision);
        sb.append('\n');
        sb.append("author: ");
        sb.append(author);
        sb.append('\n');
        sb.append("lines: ");
        sb.append(lines);
        sb.append('\n');
        sb.append("branches: ");
        sb.append(branches);
        sb.append('\n');
        sb.append("message: ");
        sb.append(message);
        sb.append('\n');

        return sb.toString();

    }


    public String getRevision() {
        return revision;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLines() {
        return lines;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBranches(String branches) {
        this.branches = branches;
    }

}
