/*
 * Holds the date and time patterns, persists them under "datePattern" and "timePattern", and
 * lazily builds a date format and a combined date-time format from them. An unset pattern falls
 * back to one derived by DateUtil.doublePattern from the locale's short format and a fixed
 * default. When DateUtil.createDateFormat yields no format, the locale's default instance is used
 * instead, and the result is then wrapped. Formats are cached once built, so a pattern set later
 * does not change a format that already exists.
 */
package calmelio;

import java.text.DateFormat;

/**
 * Contains and manages preferences for date-time formatting.
 */
public final class DateTimeSettings implements Persistable {
    private String datePattern;
    private String timePattern;
    private DateFormat dateFormat;
    private DateFormat dateTimeFormat;

    public final DateFormat getDateTimeFormat() {
        if (dateTimeFormat == null) {
            initDatePattern();
            initTimePattern();
            // The combined pattern is the date pattern, a space, then the time pattern; for
            // example "dd.MM.yyyy" and "HH:mm" give "dd.MM.yyyy HH:mm".
            dateTimeFormat = DateUtil.createDateFormat(datePattern + ' ' + timePattern);
            if (dateTimeFormat == null) {
                dateTimeFormat = DateFormat.getDateTimeInstance();
            }
            dateTimeFormat = DateUtil.wrapFormat(dateTimeFormat);
        }
        return dateTimeFormat;
    }

    public final DateFormat getDateFormat() {
        if (dateFormat == null) {
            initDatePattern();
            dateFormat = DateUtil.createDateFormat(datePattern);
            if (dateFormat == null) {
                dateFormat = DateFormat.getDateInstance();
            }
            dateFormat = DateUtil.wrapFormat(dateFormat);
        }
        return dateFormat;
    }

    public final String getDatePattern() {
        // Building both formats first ensures they are cached from the current patterns before the
        // pattern itself is reported.
        initFormats();
        initDatePattern();
        return datePattern;
    }

    public final void setDatePattern(String datePattern) {
        this.datePattern = datePattern;
    }

    public final String getTimePattern() {
        initFormats();
        initTimePattern();
        return timePattern;
    }

    public final void setTimePattern(String timePattern) {
        this.timePattern = timePattern;
    }

    private void initTimePattern() {
        if (timePattern == null) {
            timePattern = DateUtil.doublePattern(DateFormat.getTimeInstance(DateFormat.SHORT), "HH:mm:ss");
        }
    }

    private void initDatePattern() {
        if (datePattern == null) {
            datePattern = DateUtil.doublePattern(DateFormat.getDateInstance(DateFormat.SHORT), "yyyy-MM-dd");
        }
    }

    private void initFormats() {
        getDateFormat();
        getDateTimeFormat();
    }

    public final void saveState(SettingsWriter data) {
        data.writeString("datePattern", datePattern);
        data.writeString("timePattern", timePattern);
    }

    public final void restoreState(SafePropertyReader data) throws CvsException4 {
        datePattern = data.getString("datePattern", null);
        timePattern = data.getString("timePattern", null);

        // Restored patterns may be null, and then formats are built from the fallback patterns.
        // Formats cached before the restore are kept, because initFormats only builds formats that
        // are still null.
        initFormats();
    }
}
