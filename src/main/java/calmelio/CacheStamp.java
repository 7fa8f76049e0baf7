/*
 * Immutable pair of a timestamp and a number; two stamps are equal only when their classes are the
 * same and both fields match.
 */
package calmelio;

final class CacheStamp
{
	private final long timestamp;
	private final int number;

	public CacheStamp( final long timestamp, final int number )
	{
		this.timestamp = timestamp;
		this.number = number;
	}

	public final long getTimestamp()
	{
		return timestamp;
	}

	public final int getNumber()
	{
		return number;
	}

	public final boolean equals( final Object object )
	{
		if( object == null || object.getClass() != getClass() )
			return false;
		final CacheStamp other = (CacheStamp)object;
		if( other.timestamp != timestamp || other.number != number )
			return false;
		return true;
	}

	/**
	 * Hashes on the number alone, which stays consistent with equals.
	 */
	public final int hashCode()
	{
		return number;
	}
}
