/*
 * Converts dates and colors to and from numeric settings values: a date as its millisecond time, a
 * color as its ARGB int.
 */
package calmelio;

import java.awt.Color;
import java.util.Date;

public final class PreferenceValues
{
	// store "date" option
	public static void putDate(SettingsWriter pw, String name, Date date)
	{
		pw.writeLong(name, date != null ? new Long(date.getTime()) : null);
	}

	// load "date" option
	public static Date getDate(SafePropertyReader p, String name, Date date) throws CvsException4
	{
		Long time = p.getBoxedLong(name, date != null ? new Long(date.getTime()) : null);
		return time == null ? null : new Date(time.longValue());
	}

	public static void putColor(SettingsWriter pw, String name, Color value)
	{
		pw.writeInt(name, value != null ? new Integer(value.getRGB()) : null);
	}

	public static Color getColor(SafePropertyReader p, String name, Color def) throws CvsException4
	{
		Integer color = p.getBoxedInteger(name, def != null ? new Integer(def.getRGB()) : null);
		// The true flag keeps the alpha bits produced by getRGB; a missing value with a null
		// default gives null.
		return color == null ? null : new Color(color.intValue(), true);
	}
}
