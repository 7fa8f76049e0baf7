/*
 * Turns "cvs annotate" output into one annotation group per file and hands each finished group to
 * the file sink. Header lines on the error stream flush the open group and start a new one named
 * after the last path segment. Lines on standard output are split into revision, author, date and
 * decoded text, then appended to the open group. The open group is the only state kept between
 * calls, so perform() must run after the last line to deliver the final file.
 */
package calmelio;

import java.io.IOException;
import java.io.Reader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parses "cvs annotate" output. File header lines arrive on the error stream, annotation lines on
 * the standard output.
 */
final class AnnotateParser extends HistoryTrackingItem {

    private static final EventSink log = ConnectionRegistry.connect("javacvs.annotate.parser");

    /**
     * Two-digit day, English month abbreviation and two-digit year; the US locale keeps month
     * names parseable whatever the default locale is.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy", Locale.US);

    /**
     * Receives each parsed file.
     */
    private final FileSink annotationSink;

    private final TextReaderFactory unescaper;

    /**
     * Null before the first header and after each perform(); annotation lines that arrive while it
     * is null are dropped.
     */
    private ItemGroup currentFile;

    public static ChangeSource create(final FileSink annotationSink, final TextReaderFactory unescaper,
            final boolean windowsCompatibility) {
        return new AnnotateParser(annotationSink, Utf8ReaderFactory.chooseReaderFactory(
                windowsCompatibility, unescaper));
    }

    private AnnotateParser(final FileSink annotationSink, final TextReaderFactory unescaper) {
        Preconditions.requireNonNull(annotationSink);
        Preconditions.requireNonNull(unescaper);
        this.annotationSink = annotationSink;
        this.unescaper = unescaper;
    }

    /**
     * Clears the group after delivery, so a second call with no new header does nothing.
     */
    public final void perform() {
        if (currentFile == null) {
            return;
        }
        annotationSink.accept(currentFile);
        currentFile = null;
    }

    public final void selectItem(final String line, final boolean standardErr) {
        if (standardErr) {
            if (!line.startsWith("Annotations for ")) {
                return;
            }
            // Delivers the previous file before the new header replaces it.
            perform();
            String filename;
            // "Annotations for dir/foo.c" gives "foo.c"; with no slash, the whole text after the
            // prefix becomes the name.
            final int i = line.lastIndexOf('/');
            if (i >= 0) {
                filename = line.substring(i + 1);
            } else {
                filename = line.substring("Annotations for ".length());
            }
            currentFile = new ItemGroup(filename);
            return;
        }
        // Annotation line: revision (author date): text

        if (currentFile == null)
            return;

        // The text starts after the first "): " that follows " (", so a "): " inside the source
        // text stays part of the data.
        final int offs1 = line.indexOf(" (");
        if (offs1 < 0)
            return;
        final int offs2 = line.indexOf("): ", offs1 + 1);
        if (offs2 < 0)
            return;
        final String revision = line.substring(0, offs1).trim();
        final String nameDate = line.substring(offs1 + " (".length(), offs2);
        final String data = decode(line.substring(offs2 + "): ".length()));

        // Splitting at the last space takes the date from the end, so an author value that
        // contains spaces is kept whole and then trimmed.
        final int offs3 = nameDate.lastIndexOf(' ');
        if (offs3 < 0)
            return;
        final String name = nameDate.substring(0, offs3).trim();
        final String date = nameDate.substring(offs3 + 1);

        // Decode date
        final Date timestamp;
        // An unparseable date is logged and only this line is skipped; the open group keeps its
        // earlier entries.
        try {
            timestamp = dateFormat.parse(date);
        } catch (final ParseException e) {
            log.onError("", e);
            return;
        }

        currentFile.addItem(new ChangeInfo(revision, name, timestamp, data));
    }

    /**
     * Reads the string back through the unescaping reader one char at a time; after an IOException
     * it returns whatever was read so far, and errors on close are ignored.
     */
    private String decode(final String escapedString) {
        final StringBuffer sb = new StringBuffer(escapedString.length());
        final StringByteStream byteSource = new StringByteStream(escapedString);
        try {
            final Reader r = unescaper.openReader(byteSource);
            try {
                for (int c = r.read(); c >= 0; c = r.read()) {
                    sb.append((char)c);
                }
            } finally {
                try {
                    r.close();
                } catch (final IOException ignore) {
                    // ignored
                }
            }
        } catch (final IOException e) {
            log.onError("", e);
        }
        return sb.toString();
    }
}
