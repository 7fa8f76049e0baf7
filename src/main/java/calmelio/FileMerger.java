/*
 * Compares the lines of two documents and hands the results to an entry handler in two stages.
 * execute snapshots both line sequences while holding the left and then the right buffer lock,
 * runs the matcher outside those locks and passes the raw matches to the store. It then builds
 * hunks and a map from each line of a balanced hunk to the entries the provider lists for that
 * line pair. cancel sets a volatile flag that check turns into a DiffException; this object is
 * passed as the Checkable to each long step, so a cancel from another thread stops the run at its
 * next check.
 */
package calmelio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Matches the lines of two documents and passes the resulting hunks
 * together with the line mapping to the entry handler.
 */
public final class FileMerger implements ThrowingAction, Checkable
{
    private final EntryHandler store;
    private final ManagedDocument leftPane;
    private final ManagedDocument rightPane;
    private final RefCounter lineIds;
    private final FileListProvider matcher;
    private final boolean ignoreWhitespace;
    private volatile boolean cancelled;

    /**
     * Only balanced ranges are mapped; ends are inclusive, so a range from 3 to 5 covers 3 lines
     * on that side. Unbalanced ranges get no map entries.
     */
    public static Map buildLineMap(List diffs, EntryList left, EntryList right,
        FileListProvider matcher, Checkable check) throws DiffException
    {
        Map result = new HashMap();
        for (Iterator i = diffs.iterator(); i.hasNext();) {
            LineRange diff = (LineRange)i.next();
            if (diff.isBalanced()) {
                mapBlock(result, left, right, diff.getStartA(), diff.getStartB(),
                        diff.getEndA() - diff.getStartA() + 1, diff.getEndB() - diff.getStartB()
                                + 1, matcher, check);
            }
        }
        return result;
    }

    public FileMerger(EntryHandler store, MergeView revisions,
        boolean ignoreWhitespace, FileListProvider matcher) {
        this(store, revisions.getLeftPane(), revisions.getRightPane(), revisions.getHandlers(), ignoreWhitespace, matcher);
    }

    /**
     * The buffers of both documents take their line ids from lineIds.
     */
    public FileMerger(EntryHandler store, ManagedDocument leftPane, ManagedDocument rightPane,
        RefCounter lineIds, boolean ignoreWhitespace, FileListProvider matcher) {
        this.store = store;
        this.leftPane = leftPane;
        this.rightPane = rightPane;
        this.lineIds = lineIds;
        this.ignoreWhitespace = ignoreWhitespace;
        this.matcher = matcher;
    }

    public final void check() throws DiffException {
        if (cancelled) {
            throw new DiffException();
        }
    }

    public final void execute() throws DiffException
    {
        LineSequencePair pair;
        synchronized (leftPane.getBuffer()) {
            synchronized (rightPane.getBuffer()) {
                EntryList left = new EntryList(leftPane);
                EntryList right = new EntryList(rightPane);
                // The next unused id from the shared counter bounds all line ids of both buffers,
                // so it is read in the same locked section as the lines.
                int totalLines = lineIds.getNextId();
                int[] linesA = lineNumbers(left);
                int[] linesB = lineNumbers(right);
                pair = new LineSequencePair(totalLines, linesA, linesB, left, right);
            }
        }
        // Runs after both locks are released, on the snapshot held in pair.
        List rawDiffs = new SequenceDiffer(pair, ignoreWhitespace, this).computeMatches();
        store.handleEntries(rawDiffs, this);
        Authenticator target = matcher.getRoot();
        // The hunk builder starts from an empty set and the provider's root.
        List mergedDiffs = new DiffHunkBuilder(pair, rawDiffs, new HashSet(), target, this).buildHunks();
        store.handleEntriesWithMap(mergedDiffs, buildLineMap(mergedDiffs, pair
            .getLeftSource(), pair.getRightSource(), matcher, this), this);
    }

    public final void cancel()
    {
        cancelled = true;
    }

    private static void mapBlock(Map result, EntryList left, EntryList right,
        int beginA, int beginB, int lengthA, int lengthB, FileListProvider matcher, Checkable check) throws DiffException
    {
        // A balanced range covers equal line counts on both sides, so lines pair up one to one.
        Preconditions.check(lengthA == lengthB, "");
        for (int i = 0; i < lengthA; i++) {
            TextBlockLine lineA = left.getEntry(beginA + i);
            TextBlockLine lineB = right.getEntry(beginB + i);
            List domain = matcher.listEntries(lineA.computeOffsets(), lineB
                .computeOffsets(), check);
            // Both lines map to the same list object, so a lookup from either side gives the same
            // entries.
            result.put(lineA, domain);
            result.put(lineB, domain);
        }
    }

    /**
     * Each entry must be an IndexedNode with a non-negative line index. Element i of the result holds
     * the index of entry i.
     */
    private static synchronized int[] lineNumbers(EntryList editors)
    {
        int[] lines;
        lines = new int[editors.size()];
        for (int i = 0; i < lines.length; i++) {
            IndexedNode editor = (IndexedNode)editors.getEntry(i);
            int line = editor.getOffsetX();
            // A negative index fails the check.
            Preconditions.check(line >= 0, "");
            lines[i] = line;
        }
        return lines;
    }
}
