/*
 * Builds a fixed notification text once, at construction: a "Notify" line with the file name, then
 * a tab-separated line of event, current time, local host name, user name and watches. getName
 * returns that text.
 */
package calmelio;

import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class NotifyMessage
	extends NoActionTarget
{
	private static final DateFormat dateFormat;
	private static final String hostName;

	/**
	 * The formatter uses US names and GMT, so the timestamp does not depend on the default locale
	 * or zone. If the host name lookup fails, the stack trace is printed and the host name stays
	 * an empty string.
	 */
	static
	{
		dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy z", Locale.US);
		dateFormat.setTimeZone( TimeZone.getTimeZone( "GMT" ) );

		String hname = "";

		try
		{
			hname = InetAddress.getLocalHost().getHostName();
		}
		catch  ( Exception e )
		{
			e.printStackTrace();
		}

		hostName = hname;
	}

	private final String message;

	/**
	 * Constructs a new message for the given file.
	 *
	 * @param file 		the file for which the notification occurred
	 * @param userName 	the name of the user
	 */
	public NotifyMessage(RemoteFilePath file, String userName, String event, String watches)
	{
		ValidationChecks.checkNotNull( file );

		StringBuffer buffer = new StringBuffer();
		buffer.append( "Notify " );
		buffer.append( file.getName() );
		buffer.append( '\n' );
		buffer.append( event );
		buffer.append( '\t' );
		buffer.append( dateFormat.format( new Date() ) );
		buffer.append( '\t' );
		buffer.append( hostName );
		buffer.append( '\t' );
		buffer.append( userName );
		buffer.append( '\t' );
		buffer.append( watches );
		buffer.append( '\n' );

		this.message = buffer.toString();
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getName()
	{
		return this.message;
	}

	/**
	 * {@inheritDoc}
	 */
	public final FileFlag getStatus()
	{
		return super.getStatus();
	}

} /* class NotifyMessage */
