package calmelio;

import java.io.IOException;
import java.io.Writer;

/**
 * Filters a stream of characters by processing the input line-by-line.
 * Optionally trims trailing whitespace and expands tab characters to
 * a sequence of space characters.
 *
 */
final class TabExpandingWriter
	extends LineProcessor
{
	private final Writer writer;
	private final boolean trimTrailing;
	private final boolean stripIndent;
	private final boolean stripLeadingTabs;
	private final int tabWidth;

	private TabExpandingWriter(Writer writer, boolean trimTrailingWhitespace,
		boolean discardLeadingWhitespace,
		boolean stripLeadingTabs,
		int tabWidth)
	{
		Preconditions.requireNonNull(writer);
		
		
		this.writer = writer;
		this.trimTrailing = trimTrailingWhitespace;
		this.stripIndent = discardLeadingWhitespace;
		this.stripLeadingTabs = stripLeadingTabs;
		this.tabWidth = tabWidth;
	}

	/**
	 * The newline is added back only when the input line had one; the result is then written
	 * character by character.
	 */
	protected final void processLine(StringBuffer buffer, boolean hadEol)
		throws IOException
	{
		if  (this.trimTrailing) // trim trailing whitespace
		{
			int index = buffer.length();

			// Scans backwards and stops at the first non-whitespace character; a line of only
			// whitespace becomes empty.
			while  (index-- > 0  &&  Character.isWhitespace(buffer.charAt(index)))
			{
				buffer.setLength(index);
			}
		}

		if  (this.stripIndent) // expand all tabs
		{
			this.expandTabs(0, buffer);
		}

		else if  (this.stripLeadingTabs) // expand tabs behind the leading tabs
		{
			int indent;

			// Counts the leading tabs; afterwards indent is the index of the first non-tab
			// character.
			for  (indent = 0;
					indent < buffer.length()  &&  buffer.charAt(indent) == '\t';
					++indent)
			{
				/* no operation */
			}

			this.expandTabs(indent + 1, buffer);
		}

		if  (hadEol)
		{
			buffer.append('\n');
		}

		for  (int position = 0; position < buffer.length(); ++position)
		{
			final char ch = buffer.charAt(position);
			this.writer.write(ch);
		}
	}

	/**
	 * Replaces each tab with spaces up to the next multiple of tabWidth, counted from the buffer
	 * start. With tabWidth 4, "ab\tc" becomes "ab  c". tabWidth must be positive, as zero makes
	 * the modulo throw.
	 */
	private void expandTabs(int start, StringBuffer buffer)
	{
		for  (int index = start; index < buffer.length(); ++index)
		{
			if  (buffer.charAt(index) == '\t')
			{
				buffer.setCharAt(index, ' ');

				// Inserted spaces shift the rest of the line right, so later tab stops are
				// measured after earlier expansions.
				for  (++index; index % this.tabWidth > 0; ++index)
				{
					buffer.insert(index, ' ');
				}

				--index; // skip last added space character as it is part of the tab
			}
		}
	}

} /* class TabExpandingWriter */
