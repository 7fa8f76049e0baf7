package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wrapped HTML tool tip builder.
 */
public final class HtmlTableBuilder
{
	private final List entries;

	/**
	 * Constructs a table builder.
	 */
	public HtmlTableBuilder()
	{
		this.entries = new ArrayList(5);
	}

	/**
	 * Adds a row into the table; ignored if any argument is null.
	 *
	 * @param heading Left side heading
	 * @param data Right side row text
	 */
	public final void add(String heading, String data)
	{
		// A row missing either side is dropped silently.
		if (heading == null
		|| data == null) {
			return;
		}
		entries.add(new HtmlTableRow(heading, data, null));
	}

	/**
	 * Converts the table into HTML form.
	 *
	 * @return HTML tool tip text or null for no contents
	 */
	public final String toHtml()
	{
		// Null rather than an empty table, so the caller can show no tool tip at all.
		if (entries.size() == 0) {
			return null;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("<html><table border=\"0\">");
		for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
			HtmlTableRow pair = (HtmlTableRow)iterator.next();
			String heading = wrapText(HtmlTableRow.getFirst(pair));
			String data = wrapText(HtmlTableRow.getSecond(pair));
			buffer.append("<tr valign=\"top\">");
			buffer.append("<td><font face=\"Dialog\" size=\"-1\"><u>");
			buffer.append(heading);
			buffer.append("</u></font></td>");
			buffer.append("<td><font face=\"Dialog\" size=\"-1\">");
			buffer.append(data);
			buffer.append("</font></td></font>");
			buffer.append("</tr>");
		}
		buffer.append("</table></html>");

		return buffer.toString();
	}

	/**
	 * Wraps a long text to multiple lines.
	 *
	 * @param text Input text
	 * @return Wrapped and HTML escaped text
	 */
	private String wrapText(String text)
	{
		TextWrapper wrapper = new TextWrapper(40, 60, 80);
		StringBuffer buffer = new StringBuffer();
		int previousIndex = 0;
		// Counts line breaks that are still pending. They are written only before the next
		// non-empty line, so trailing blank lines disappear.
		int breaks = 0;
		do {
			String line;
			int index = text.indexOf('\n', previousIndex);
			if (index >= 0) {
				line = text.substring(previousIndex, index).trim();
				++index;
			}
			else {
				line = text.substring(previousIndex).trim();
			}
			// Lines are trimmed, and empty ones only add to the pending breaks.
			if (line.length() > 0) {
				while (breaks > 0) {
					buffer.append('\n');
					--breaks;
				}
				buffer.append(wrapper.wrap(line));
			}
			previousIndex = index;
			++breaks;

		} while (previousIndex > 0);

		String resultString = buffer.toString();
		buffer = new StringBuffer();

		// Wrapping runs on the raw text and escaping happens afterwards, so the wrap widths count
		// unescaped characters.
		return HtmlEscaper.appendEscaped(resultString, buffer).toString();
	}
}
