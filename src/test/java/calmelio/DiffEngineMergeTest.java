package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * FileMerger is a two-way comparison, not a three-way merge: it matches the lines of the two panes
 * of a MergeView, refines the changed hunks into paired and unpaired lines and maps each paired
 * line to its inner-line changes.
 */
public class DiffEngineMergeTest {

    private final MergeView view = new MergeView(false, false, true, true, new ChangeBackgroundSettings());
    private final QueryResult result = new QueryResult();
    private final FileMerger merger = new FileMerger(result, view, false, IdentifierMode.JAVA.getDiffer(false));

    @Test
    public void mergerPairsSimilarLinesAndMapsTheirInnerChanges() throws Exception {
        view.setContents(Arrays.asList("a\n", "int n = a + b;\n", "c\n", "d\n"),
            Arrays.asList("a\n", "int n = a + c;\n", "new\n", "c\n"));
        merger.execute();

        List ranges = new ArrayList();
        for (Iterator i = result.getEntries().iterator(); i.hasNext();) {
            LineRange r = (LineRange) i.next();
            ranges.add(r.getStartA() + "-" + r.getEndA() + "/" + r.getStartB() + "-" + r.getEndB() + (r.isBalanced() ? "=" : ""));
        }
        // The changed line is paired with its edit, "new" is inserted and "d" removed.
        assertEquals(Arrays.asList("1-1/1-1=", "2-1/2-2", "3-3/4-3"), ranges);

        // Both lines of the pair share one list of inner changes: "b" against "c".
        Map map = result.getAttributes();
        assertEquals(2, map.size());
        List inner = (List) map.get(view.getLeftPane().getBuffer().getLine(1));
        assertSame(inner, map.get(view.getRightPane().getBuffer().getLine(1)));
        DiffChange change = (DiffChange) inner.get(0);
        assertEquals("12-12/12-12", change.getLeftStart() + "-" + change.getLeftEnd() + "/" + change.getRightStart() + "-" + change.getRightEnd());
    }

    @Test
    public void cancelledMergerStopsBeforeReporting() throws Exception {
        view.setContents(Arrays.asList("a\n"), Arrays.asList("b\n"));
        merger.cancel();
        try {
            merger.execute();
            fail();
        } catch (DiffException expected) {
        }
        assertNull(result.getEntries());
    }
}
