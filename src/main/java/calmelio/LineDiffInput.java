/*
 * Holds two lists of lines as arrays, plus whitespace-normalized copies used to build the diff
 * matcher. Rows stand for left lines and columns for right lines in a selectable grid. Cells are
 * selectable only when the raw lines are equal, so normalization affects matching but not
 * selectability.
 */
package calmelio;

import java.util.List;

public final class LineDiffInput
    implements SelectableRows
{
    private final String[] leftLines;
    private final String[] rightLines;
    private final String[] normalizedLeft;
    private final String[] normalizedRight;

    public static boolean isBlankChar(final char c)
    {
        // Newline is excluded, so it is never treated as collapsible blank space.
        return c != '\n' && Character.isWhitespace(c);
    }

    public static String normalizeLine(final String line)
    {
        // One trailing newline is dropped before scanning; an empty line keeps length 0.
        final int length = line.length() <= 0 || line.charAt(line.length() - 1) != '\n' ? line.length() : line.length() - 1;
        final StringBuffer stringbuffer = new StringBuffer();
        boolean appendedBlanks = false;
        // A run of blanks becomes one space, emitted only when a non-blank follows, so trailing
        // blanks vanish and a leading run becomes one space. For example, two spaces, a, tab,
        // space, b, two spaces and a newline become space, a, space, b.
        for (int i = 0; i < length; i++)
        {
            final char c;
            if (isBlankChar(c = line.charAt(i)))
            {
                appendedBlanks = true;
                continue;
            }
            if (appendedBlanks)
            {
                stringbuffer.append(' ');
                appendedBlanks = false;
            }
            stringbuffer.append(c);
        }

        return stringbuffer.toString();
    }

    public LineDiffInput(final List lines1, final List lines2)
    {
        // A non-String element fails here with ArrayStoreException.
        leftLines = (String[]) lines1.toArray(new String[lines1.size()]);
        rightLines = (String[]) lines2.toArray(new String[lines2.size()]);
        normalizedLeft = normalizeAll(leftLines);
        normalizedRight = normalizeAll(rightLines);
    }

    public final LineComparator getRenderer(final Checkable disableConditions)
    {
        final StringArrayDiffSource source;
        (source = new StringArrayDiffSource()).init(normalizedLeft, normalizedRight, disableConditions);
        return new DiffMatcher(source, disableConditions);
    }

    public final int getRowCount()
    {
        return normalizedLeft.length;
    }

    public final int getColumnCount()
    {
        return normalizedRight.length;
    }

    public final boolean isCellSelectable(final int row, final int column)
    {
        // Compares the original lines, so a whitespace difference makes a cell unselectable even
        // when the normalized forms match; both indices must be in range.
        return leftLines[row].equals(rightLines[column]);
    }

    private static String[] normalizeAll(final String[] lines)
    {
        final String result[] = new String[lines.length];
        for (int i = 0; i < lines.length; i++)
        {
            result[i] = normalizeLine(lines[i]);
        }

        return result;
    }
}
