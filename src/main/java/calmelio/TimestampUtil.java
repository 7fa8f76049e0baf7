/*
 * Compares millisecond times in whole seconds: equal if under 3 s apart or within 3 s of one hour.
 * Example: 1999 and 4000 give 1 and 4, delta 3, not equal.
 */
package calmelio;

public final class TimestampUtil
{
	private static final TimestampUtil instance = new TimestampUtil();

	private TimestampUtil()
	{
	}

	public static boolean isSameTimestamp( long a, long b )
	{
		final long delta = Math.abs( a / 1000 - b / 1000 );

		if ( delta < 3 )
		{
			return true;
		}

		if ( delta >= ( 3600 - 3 ) && delta <= ( 3600 + 3 ) )
		{
			// one hour apart, within the same tolerance
			return true;
		}

		return false;
	}
}
