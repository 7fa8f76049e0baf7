/*
 * Single shared instance that holds fixed product facts: name, release channel, version, major
 * version text and a snapshot flag that is always false. It also holds two dates built once by
 * DateUtil. formatReleaseDate renders the release date with the caller's format.
 */
package calmelio;

import java.text.DateFormat;
import java.util.Date;

public final class ProductInfo {
    private static final ProductInfo INSTANCE = new ProductInfo();

    private final Date startDate;
    private final Date releaseDate;

    public static ProductInfo getInstance() {
        return INSTANCE;
    }

    private ProductInfo() {
        startDate = DateUtil.createDate(2008, 10, 12);
        releaseDate = DateUtil.createDate(2008, 11, 7);
    }

    public final String getProductName() {
        return "CalmeLio";
    }

    public final String getReleaseChannel() {
        return "miratra.calmelio.release";
    }

    public final String getVersion() {
        return "7.0.2";
    }

    public final Date getReleaseDate() {
        return releaseDate;
    }

    public final String getMajorVersionText() {
        return "7";
    }

    public static String getMajorVersionNumber() {
        return "7";
    }

    public final boolean isSnapshot() {
        return false;
    }

    public final String formatReleaseDate(DateFormat dateformat) {
        return dateformat.format(releaseDate);
    }

    /**
     * Returns true only when the start date is later than the given date. A date equal to the
     * start date gives false.
     */
    public final boolean isAfterStartDate(Date date) {
        return startDate.after(date);
    }
}
