package calmelio;

import java.text.MessageFormat;

/**
 * Message formatter.
 */
public final class MessageFormatter
{
	/**
	 * Applies message format.
	 *
	 * @param format Format pattern
	 * @param arg First argument
	 * @return Formatted string
	 */
	public static String format(String format, Object arg)
	{
		// Pattern placeholders are {0}, {1}, and so on, and single quotes escape text. format("{0}
		// of {1}", 3, 5) gives "3 of 5".
		return MessageFormat.format(format,
			arg);
	}

	/**
	 * Applies message format.
	 *
	 * @param format Format pattern
	 * @param arg1 First argument
	 * @param arg2 Second argument
	 * @return Formatted string
	 */
	public static String format(String format, Object arg1, Object arg2)
	{
		return MessageFormat.format(format,
			arg1,
			arg2);
	}
}
