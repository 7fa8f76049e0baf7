package calmelio;

import java.awt.Color;

public final class HtmlEscaper {

	//--- | METHODS | -------------------------------------------------------------------

	/**
	 * Append html escaped text to a stringbuffer.
	 *
	 * @param sText the text to be escaped.
	 * @param sb the stringbuffer for containing the escaped text.
	 * @return the stringbuffer for the chaining of the appending operation.
	 */
	public static StringBuffer appendEscaped(String sText, StringBuffer sb) {
		return appendEscapedTo(sText, false, sb);
	}

	/**
	 * A null text appends nothing. Newline becomes <br>, other characters below 32 become one
	 * space, and characters from 128 up without a named entity become numeric references, e.g. 233
	 * gives &#233;.
	 */
	private static StringBuffer appendEscapedTo(String sText, boolean fConvertSpaces, StringBuffer sb) {
		if (sText == null) {
			return sb;
		}
		for (int i = 0, n = sText.length(); i < n; i++) {
			char c;
			switch (c = sText.charAt(i)) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case 0xDF:
				sb.append("&szlig;");
				break;
			case 0xE4:
				sb.append("&auml;");
				break;
			case 0xF6:
				sb.append("&ouml;");
				break;
			case 0xFC:
				sb.append("&uuml;");
				break;
			case 0xC4:
				sb.append("&Auml;");
				break;
			case 0xD6:
				sb.append("&Ouml;");
				break;
			case 0xDC:
				sb.append("&Uuml;");
				break;
			case '\n':
				sb.append("<br>");
				break;
			case 0xA7:
				sb.append("&sect;");
				break;
			// Space becomes &nbsp; only when converting; otherwise it falls through and is
			// appended as is.
			case ' ':
				if (fConvertSpaces) {
					sb.append("&nbsp;");
					break;
				}
				// falls through
			default:
				if (c >= 128) {
					sb.append("&#");
					sb.append((int) c);
					sb.append(";");
				} else if (c < 32) {
					sb.append(" ");
				} else {
					sb.append(c);
				}
			}
		}
		return sb;
	}

	/**
	 *
	 * Escape a string. Spaces are always replaced by &nbsp; entities.
	 *
	 * @param sText the unescaped string.
	 * @param fConverSpaces not used.
	 * @return the escaped string.
	 */
	public static String escape(String sText, boolean fConverSpaces) {
		// sText must not be null, since its length is read first. The capacity leaves about 11%
		// headroom: 90 chars reserve 100.
		StringBuffer sb = new StringBuffer(sText.length() * 10 / 9);

		appendEscapedTo(sText, true, sb);

		return sb.toString();
	}

	/**
	 * Convert a color to a html compliant hexadecimal string of the form "#rrggbb".
	 *
	 * @param c the color to be converted.
	 * @return the converted color string.
	 */
	public static String toHexString(java.awt.Color c) {
		// Seven chars: '#' plus two hex digits each for red, green and blue; alpha is dropped.
		StringBuffer sb = new StringBuffer(7);
		sb.append('#');
		StringUtils.appendHex(c.getRed(), 2, sb);
		StringUtils.appendHex(c.getGreen(), 2, sb);
		StringUtils.appendHex(c.getBlue(), 2, sb);
		return sb.toString();
	}
}
