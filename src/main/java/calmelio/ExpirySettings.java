/*
 * Holds the expiry setting, either a relative number of days or an absolute time in milliseconds,
 * together with a refresh mode. The absolute flag records which of the two setters was called
 * last. saveState and restoreState store the four fields under fixed keys.
 */
package calmelio;

import java.util.Date;

/**
 * <code>ExpirySettings</code> define the expiry time and refresh behavior.
 */
public final class ExpirySettings implements Persistable
{
  private int days = 14; // days
  /**
   * A value of -1 means no absolute time is set.
   */
  private long time = -1; // in ms
  private boolean absolute;
  private RefreshMode refresh = RefreshMode.FAST;


  /**
   * The expiry time in days.
   */
  public final int getDays()
  {
    return this.days;
  }

  /**
   * Switching to days clears the absolute flag but keeps the stored time, so a later isAbsolute
   * check returns false.
   */
  public final void setDays(final int d)
  {
    this.days = d;
    this.absolute = false;
  }

  /**
   * The absolute time.
   *
   * @return <code>null</code> or the Date with time >= 0;
   */
  public final Date getDate()
  {
    if (this.time >= 0)
      return new Date(this.time);

    return null;
  }

  public final void setDate(final Date d)
  {
    // For example, setDate(null) stores -1 and clears the flag, after which getDate returns null.
    this.time = d != null ? d.getTime() : -1;
    this.absolute = d != null;
  }

  public final boolean isAbsolute()
  {
    // This is true only when the absolute flag is set and the stored time is not negative.
    return this.absolute && this.time >= 0;
  }

  public final RefreshMode getRefresh()
  {
    return this.refresh;
  }

  public final void setRefresh(final RefreshMode m)
  {
    Preconditions.requireNonNull(m);
    this.refresh = m;
  }

  public final void saveState(final SettingsWriter writer)
  {
    writer.writeInt("days", this.days);
    writer.writeLong("time", this.time);
    writer.writeBoolean("absolute", this.absolute);
    RefreshMode.writeOption(writer, "refresh", this.refresh);
  }

  /**
   * Each missing key falls back to the current field value, so a partial store keeps the other
   * defaults.
   */
  public final void restoreState(final SafePropertyReader reader) throws CvsException4
  {
    this.days = reader.getInt("days", this.days);
    this.time = reader.getLong("time", this.time);
    this.absolute = reader.getBoolean("absolute", this.absolute);
    this.refresh = RefreshMode.readOption(reader, "refresh", this.refresh);
  }
}
