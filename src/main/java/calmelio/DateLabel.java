/*
 * Shows a fixed date in a read-only text row, either as a long time or as a long date, or shows
 * fallback text when no format is set. The string constructor parses "yyyy-MM-dd HH:mm:ss" with US
 * rules and wraps a parse failure in AppRuntimeException. The private constructor measures the
 * field first with the fallback text and then with the formatted date, and keeps the larger
 * preferred size so that switching between them does not resize the field.
 */
package calmelio;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateLabel extends ReadOnlyTextRow {
    private final Date date;
    private final String fallbackText;
    public DateLabel(String radioCommand, String startTime, String sameDate, boolean initialize) {
        this(radioCommand, parseDate(startTime), sameDate, initialize);
    }
    private static Date parseDate(String startTime) {
        try {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(startTime);
        } catch (ParseException e) {
            throw new AppRuntimeException(e);
        }
    }
    private DateLabel(String radioCommand, Date startTime, String sameDate, boolean initialize) {
        super(radioCommand);
        this.date = Preconditions.requireNonNull(startTime);
        this.fallbackText = sameDate;
        
        setFormat((DateFormat)null);
        Dimension oldSize = getTextField().getPreferredSize();

        setFormat(initialize ? DateFormat.getTimeInstance(DateFormat.LONG)
                : DateFormat.getDateInstance(DateFormat.LONG));

        // resize to the larger of both texts
        Dimension newSize = getTextField().getPreferredSize();
        getTextField().setPreferredSize(ComponentUtils.maxDimension(oldSize, newSize));

        // Clears the text once sizing is done; the widened preferred size stays.
        setText(null);
    }
    public void setFormat(DateFormat format) {
        // A null format shows fallbackText; any other format renders the stored date.
        setText(format == null ? fallbackText : format.format(date));
    }
}
