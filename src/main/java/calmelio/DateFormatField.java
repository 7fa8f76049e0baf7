package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements a date/time format editor component, which passes the
 * created DateFormat to a DateLabel whenever a valid pattern is entered.
 */
public final class DateFormatField extends ComboBoxField
{
    private final DateLabel formatSink;
    private final boolean timeMode;
    private String pattern;
    private boolean applying;

    /**
     * @param formatSink the formatter, that will apply the custom date format on its labels
     * @param timeMode   time-based or date-based format
     */
    public DateFormatField(String name, DateLabel formatSink, boolean timeMode)
    {
        super(name);

        this.formatSink = Preconditions.requireNonNull(formatSink);
        this.timeMode = timeMode;

        // load recommended values, created from the system's default formats
        Set patterns = new HashSet();

        if (timeMode)
        {
            patterns.add("HH:mm");
            patterns.add("hh:mm a");
            patterns.add("HH:mm:ss");
            patterns.add("hh:mm:ss a");

            // The locale's short pattern is added only when doublePattern returns one.
            String pattern = DateUtil.doublePattern(DateFormat.getTimeInstance(DateFormat.SHORT), "HH:mm:ss");
            if (pattern != null)
                patterns.add(pattern);
        }
        else
        {
            patterns.add("yyyy-MM-dd");
            patterns.add("yyyy/dd/MM");
            patterns.add("dd.MM.yyyy");
            patterns.add("MM/dd/yyyy");

            String pattern = DateUtil.doublePattern(DateFormat.getDateInstance(DateFormat.SHORT), "yyyy-MM-dd");
            if (pattern != null)
                patterns.add(pattern);
        }

        // sort and reload
        List sortedPatterns = new ArrayList(patterns);
        // Sorted alphabetically, not by preference.
        Collections.sort(sortedPatterns);
        reload(sortedPatterns, false);

        updateFormat();
    }

    protected final void fireChange()
    {
        if (applying) // currently applying custom value -> no need for parsing / broadcasting / etc
            return;

        updateFormat();

        // invoke listeners
        super.fireChange();
    }

    public final String getOrCreateComboBox() throws UserInputException
    {
        // Null means the last text was empty or invalid.
        if (pattern == null)
            throw new UserInputException(this, "The specified format is invalid.", "Choose or customize one from the predefined values.");

        return pattern;
    }

    public final void setValue(String value)
    {
        // The flag stops fireChange from parsing the value while it is applied; the format is
        // updated once afterwards.
        applying = true;
        try
        {
            setValue((Object)value);
            addItem(value);
        }
        finally
        {
            // Reset in finally, so a failing setValue cannot leave change events suppressed.
            applying = false;
        }

        updateFormat();
    }

    private void updateFormat()
    {
        String text;
        // Empty text and text failing isValidPattern never reach SimpleDateFormat.
        if ((text = getNonEmptyText()) != null && DateUtil.isValidPattern(text, (timeMode ? "dDFEGMSwWyzZ" : "ahHkKsmSzZ")))
        {
            try
            {
                SimpleDateFormat createdFormat = new SimpleDateFormat(text);
                // The pattern is stored only after the constructor has accepted it.
                pattern = text;
                formatSink.setFormat(createdFormat);
                return;
            }
            catch (IllegalArgumentException e)
            {
                // invalid pattern
            }
        }

        // Invalid or empty text clears both the pattern and the sink's format, so
        // getOrCreateComboBox then throws.
        pattern = null;
        formatSink.setFormat((DateFormat)null);
    }
}
