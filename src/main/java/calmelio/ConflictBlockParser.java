/*
 * Rebuilds its output grouping on every list change, adding one LinePair for each complete
 * conflict block among the entries. Each entry's text is trimmed at the end and fed to a small
 * state machine. An ours marker opens a block, a "=======" line moves it to its second half, and a
 * theirs marker closes it, which marks every entry collected for that block. Clearing the list
 * runs a FrameRefreshTask through EdtUtils.runAndWait.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConflictBlockParser implements ListListener
{
    private final ConflictMarker matcher;
    private final Grouping output;

    /*
     * Strips trailing blanks, tabs and line breaks.
     */
    private static String trimTrailing(String s)
    {
        if (s == null) return null;

        // Scans backward from the last character. For "abc \r\n" it stops at 'c' and returns
        // "abc".
        int i = s.length();
        for (; --i >= 0;) {
            final char c = s.charAt(i);
            if ((c != ' ') && (c != '\t') && (c != '\n') && (c != '\r')) {
                return s.substring(0, i + 1);
            }
        }
        // Reached when s is empty or made only of blanks, tabs and line breaks. For example, " \t"
        // gives "".
        return "";
    }

    public ConflictBlockParser(ConflictMarker lc, Grouping output)
    {
        this.matcher = lc;
        this.output = output;
    }

    public final void onChanged(List coll)
    {
        // Earlier results are dropped, so the output reflects only the current list.
        output.clear();

        final SelectionCleaner ls = new SelectionCleaner();
        ls.onChanged(coll);

        // Look for conflicting blocks
        final List lines = new ArrayList();
        // nested is the state: 0 outside a block, 1 after an ours marker, 2 after a separator.
        int nested = 0;
        for (final Iterator it = coll.iterator(); it.hasNext();) {
            final MarkedEntry wt = (MarkedEntry)it.next();
            final String line = trimTrailing(wt.computeOffsets());

            if (matcher.isOursMarker(line)) {
                // A new ours marker discards any half-read block and starts collecting again. A
                // block that never reaches a theirs marker after its separator is therefore never
                // reported.
                nested = 1;
                lines.clear();
                lines.add(wt);
            } else if (line.equals("=======")) {
                // A separator outside a block is ignored. Further separators inside a block keep
                // the state at 2 and are collected as ordinary lines.
                if ((nested == 1) || (nested == 2)) {
                    lines.add(wt);
                    nested = 2;
                }
            } else if (matcher.isTheirsMarker(line)) {
                if (nested == 2) {
                    lines.add(wt);

                    // Encountered a complete block; mark its lines and report it
                    for (final Iterator it2 = lines.iterator(); it2.hasNext();) {
                        final MarkedEntry rl = (MarkedEntry)it2.next();
                        rl.setMarked(true);
                    }

                    // The pair runs from the ours marker entry to the theirs marker entry, both
                    // cast to TextBlockLine.
                    if (lines.size() >= 1) {
                        output.add(new LinePair((TextBlockLine)lines.get(0), (TextBlockLine)lines.get(lines.size() - 1)));
                    }
                }
                // A theirs marker resets the state even when it closes nothing, for example when
                // no separator came before it.
                nested = 0;
            } else if (nested != 0) {
                lines.add(wt);
            }
        }
    }

    public final void onCleared()
    {
        EdtUtils.runAndWait(new FrameRefreshTask(this));
    }

    static Grouping getOutput(ConflictBlockParser cblockparser)
    {
        return cblockparser.output;
    }
}
