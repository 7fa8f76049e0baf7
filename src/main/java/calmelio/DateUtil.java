/*
 * Helpers for dates and date-format patterns. They build a Date at midnight, check that a
 * pattern's letter runs are well formed, create a SimpleDateFormat without throwing, and widen a
 * format's pattern to two-digit fields. createDateFormat returns null for a null pattern or one
 * that SimpleDateFormat rejects, and logs the rejection at debug level.
 */
package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._String;

public final class DateUtil {

    private static Logger2 log = ProviderRegistry.lookup("sm.settings.date");

    public static Date createDate(final int i, final int month, final int date) {
        final Calendar instance;
        (instance = Calendar.getInstance()).set(i, month - 1, date, 0, 0, 0);
        // Field 14 is Calendar.MILLISECOND. getInstance starts from the current time, so without
        // this step the milliseconds would carry over.
        instance.set(14, 0);
        return instance.getTime();
    }

    /**
     * A pattern is accepted only if it has no NUL character, no unquoted letter appears in s2, and
     * each letter forms one run of at most four. A quote toggles literal mode and resets run
     * tracking. For example "dd.MM.yyyy" passes, "d.M.d" fails because d starts a second run, and
     * "yyyyy" fails at the fifth y.
     */
    public static boolean isValidPattern(final String s, final String s2) {
        final Set set = new HashSet<Character>();
        char c = '\0';
        int n = 0;
        boolean b = false;
        for (int i = 0; i < s.length(); ++i) {
            final char char1;
            if ((char1 = s.charAt(i)) == '\0') {
                return false;
            }
            if (char1 == '\'') {
                c = '\0';
                n = 0;
                b = !b;
            } else if (!b && Character.isLetter(char1)) {
                if (StringUtils.containsChar(s2, char1)) {
                    return false;
                }
                if (char1 == c) {
                    if (++n > 4) {
                        return false;
                    }
                } else {
                    c = char1;
                    n = 1;
                    if (!set.add(new Character(char1))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static DateFormat createDateFormat(final String s) {
        if (s != null) {
            try {
                return new SimpleDateFormat(s);
            } catch (IllegalArgumentException ex) {
                log.debug("Invalid date-pattern '" + s + "'", ex);
            }
        }
        return null;
    }

    public static String doublePattern(final DateFormat dateFormat, final String s) {
        if (dateFormat instanceof SimpleDateFormat) {
            // If the caller's pattern s contains "yyy", years are widened to four letters.
            final boolean b = _String.contains(s, "yyy");
            final String s2;
            final StringBuffer sb = new StringBuffer(30);
            // Each letter in dMyHhKkms is written as two copies the first time it appears, or four
            // for y when b is set; later repeats are dropped and other characters are copied. For
            // example "d/M/yy" gives "dd/MM/yy", or "dd/MM/yyyy" when s contains "yyy".
            for (int length = (s2 = ((SimpleDateFormat) dateFormat).toPattern()).length(),
                            i = 0; i < length; ++i) {
                final char char1 = s2.charAt(i);
                if (StringUtils.containsChar("dMyHhKkms", char1)) {
                    if (!StringUtils.bufferContainsChar(sb, char1)) {
                        if (b && char1 == 'y') {
                            sb.append(char1);
                            sb.append(char1);
                        }
                        sb.append(char1);
                        sb.append(char1);
                    }
                } else {
                    sb.append(char1);
                }
            }
            return sb.toString();
        }
        // A format that is not a SimpleDateFormat gives back s unchanged.
        return s;
    }

    public static SynchronizedDateFormat wrapFormat(final DateFormat dateFormat) {
        return new SynchronizedDateFormat(dateFormat);
    }
}
