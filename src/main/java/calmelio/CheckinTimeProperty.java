/*
 * Label for a check-in time: getName renders "Checkin-time ", the date in a fixed US-locale
 * pattern with time zone, and a trailing newline.
 */
package calmelio;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class CheckinTimeProperty extends NoActionTarget
{
  private final Date checkinTime;

  private static DateFormat dateFormat;

  /**
   * SimpleDateFormat keeps mutable state, so the shared, lazily created instance is used only
   * inside this synchronized method.
   */
  private static synchronized String formatDate(Date checkinTime)
  {
    if(dateFormat == null)
    {
      dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss z", Locale.US); //NOTRANS
    }
    return dateFormat.format(checkinTime);
  }

  public CheckinTimeProperty(Date checkinTime)
  {
    super();
    ValidationChecks.checkNotNull(checkinTime);
    this.checkinTime = checkinTime;
  }

  public final String getName() {
    return new StringBuffer().append("Checkin-time ").append(formatDate(checkinTime)).append('\n').toString();
  }
}
