/*
 * escape makes one pass over the string, with forUrl choosing between percent-encoding and
 * backslash escapes. unescape reverses only the backslash form. The two appendPercentEncoded
 * overloads turn one char or one surrogate pair into UTF-8 bytes, each written as %XX.
 */
package calmelio;

import java.io.UnsupportedEncodingException;

/**
 * Escapes strings for the places they are stored in. For settings, backslash escapes keep line
 * breaks, tabs and other control characters, which XML attributes would turn into spaces; for
 * URLs, spaces and characters outside printable ASCII are percent-encoded as UTF-8.
 */
public final class PropertyEscaper
{
    private PropertyEscaper()
    {
    }

    public static String escape(String s, boolean forUrl)
    {
        // The input length is only a starting capacity; escapes make the result longer.
        final StringBuffer buffer = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            final char c = s.charAt(i);
            if (forUrl)
            {
                // A valid pair is encoded as one four-byte UTF-8 sequence, and i++ skips its low
                // half. A lone surrogate falls through to the next branch and is encoded by
                // itself.
                if (Character.isHighSurrogate(c) && i + 1 < s.length() && Character.isLowSurrogate(s.charAt(i + 1)))
                {
                    appendPercentEncoded(buffer, s.substring(i, i + 2));
                    i++;
                }
                else if (c <= ' ' || c >= 0x7f)
                {
                    appendPercentEncoded(buffer, c);
                }
                else
                {
                    buffer.append(c);
                }
            }
            else if (c == '\\')
                buffer.append("\\\\");
            else if (c == '\n')
                buffer.append("\\n");
            else if (c == '\r')
                buffer.append("\\r");
            else if (c == '\t')
                buffer.append("\\t");
            else if (c < ' ')
                buffer.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            else
                buffer.append(c);
        }
        return buffer.toString();
    }

    /**
     * Reverses the settings escapes of escape(s, false).
     */
    public static String unescape(String s)
    {
        final StringBuffer buffer = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            final char c = s.charAt(i);
            // A backslash at the very end has nothing to escape, so it is kept as is.
            if (c != '\\' || i + 1 == s.length())
            {
                buffer.append(c);
                continue;
            }
            // Unknown escapes yield the char itself, so a doubled backslash becomes one backslash.
            final char next = s.charAt(++i);
            if (next == 'n')
                buffer.append('\n');
            else if (next == 'r')
                buffer.append('\r');
            else if (next == 't')
                buffer.append('\t');
            else if (next == 'u' && i + 4 < s.length())
            {
                // Four hex digits must follow the u; with fewer, the u is kept and the digits stay
                // plain text. Non-hex digits make parseInt throw NumberFormatException.
                buffer.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            }
            else
                buffer.append(next);
        }
        return buffer.toString();
    }

    private static void appendPercentEncoded(StringBuffer buffer, char c)
    {
        appendPercentEncoded(buffer, String.valueOf(c));
    }

    private static void appendPercentEncoded(StringBuffer buffer, String chars)
    {
        try
        {
            final byte[] bytes = chars.getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++)
            {
                // OR-ing with 0x100 keeps a leading zero: byte 0x0A gives "10a", then "0A".
                buffer.append('%').append(Integer.toHexString(0x100 | (bytes[i] & 0xff)).substring(1).toUpperCase());
            }
        }
        catch (UnsupportedEncodingException ex)
        {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new FatalError(ex);
        }
    }
}
