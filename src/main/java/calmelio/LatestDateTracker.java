/*
 * Records the newest date of the entry with a given name across all registered tag sets. The sink
 * is not used.
 */
package calmelio;

import java.util.Date;

final class LatestDateTracker implements ReceiverRegistry
{
	private final String name;
	/**
	 * -1 means no date has been seen yet, and getLatest then returns null. Only dates of zero or
	 * more can replace it.
	 */
	private long latest = -1;

	public LatestDateTracker( final String name )
	{
		this.name = name;
	}

	public final void register( final TagSet file, final TextReceiver sink )
	{
		final FileEntry version = file.findByName( name );
		if( version == null )
			return;

		final long t = version.getDate();
		if( t > latest )
			latest = t;
	}

	public final void clear()
	{}

	public final Date getLatest()
	{
		if( latest < 0 )
			return null;

		return new Date( latest );
	}
}
