/*
 * Returns a GMT time zone, looked up on the first call and cached afterwards; if that lookup
 * throws NullPointerException, the plain "GMT" ID is used instead.
 */
package calmelio;

import java.util.TimeZone;

public final class TimeZoneUtil {
    // static data
    private static TimeZone            cachedZone;

    public static TimeZone getGmtZone() {
        if (cachedZone == null) {
            try {
                cachedZone = TimeZone.getTimeZone("GMT00");
            } catch (NullPointerException e) {
                cachedZone = TimeZone.getTimeZone("GMT");
            }
        }
        return cachedZone;
    }
}
