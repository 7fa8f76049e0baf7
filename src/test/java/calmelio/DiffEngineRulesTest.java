package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The rules of the diff engine: line diffs, ignoring whitespace and the inner-line (word) diff of
 * each comparison mode.
 */
public class DiffEngineRulesTest {

    private static final Checkable NO_CHECK = new NoOpDiffCheck();

    /** The changed line ranges as "startA-endA/startB-endB", an empty side ending before its start. */
    private static List lineDiff(String left, String right, boolean ignoreWhitespace) throws Exception {
        LineDiffInput input = new LineDiffInput(lines(left), lines(right));
        List result = new ArrayList();
        for (Object item : new SequenceDiffer(input, ignoreWhitespace, NO_CHECK).computeMatches()) {
            LineRange range = (LineRange) item;
            result.add(range.getStartA() + "-" + range.getEndA() + "/" + range.getStartB() + "-" + range.getEndB());
        }
        return result;
    }

    private static List lines(String text) {
        return text.isEmpty() ? new ArrayList() : Arrays.asList(text.split(","));
    }

    /** The changed character ranges of an inner-line diff as "startA-endA/startB-endB". */
    private static List innerDiff(IdentifierMode mode, boolean trim, String left, String right) throws Exception {
        List result = new ArrayList();
        for (Object item : mode.getDiffer(trim).listEntries(left, right, NO_CHECK)) {
            DiffChange change = (DiffChange) item;
            result.add(change.getLeftStart() + "-" + change.getLeftEnd() + "/" + change.getRightStart() + "-" + change.getRightEnd());
        }
        return result;
    }

    @Test
    public void lineDiffGivesTheChangedRanges() throws Exception {
        assertEquals(Arrays.asList(), lineDiff("a,b,c", "a,b,c", false));
        assertEquals(Arrays.asList("1-0/1-2"), lineDiff("a,b", "a,x,y,b", false));
        assertEquals(Arrays.asList("1-2/1-0"), lineDiff("a,x,y,b", "a,b", false));
        assertEquals(Arrays.asList("1-1/1-1", "3-3/3-4"), lineDiff("a,b,c,d,e", "a,B,c,D,E,e", false));
        assertEquals(Arrays.asList("0-1/0-1"), lineDiff("a,b", "c,d", false));
        assertEquals(Arrays.asList("0-1/0--1"), lineDiff("a,b", "", false));
        // A line repeated on one side is matched once, the rest is inserted after it.
        assertEquals(Arrays.asList("3-2/3-4"), lineDiff("x,a,y", "x,a,y,a,y", false));
    }

    @Test
    public void ignoringWhitespaceHidesWhitespaceOnlyChanges() throws Exception {
        String left = "int a;,  if (a)  b();,c";
        String right = "int a;,if (a) b();,c ";
        assertEquals(Arrays.asList("1-1/1-1", "2-2/2-2"), lineDiff(left, right, false));
        // The leading run of blanks still counts as one space, so only the trailing blank is ignored.
        assertEquals(Arrays.asList("1-1/1-1"), lineDiff(left, right, true));
        assertEquals(Arrays.asList(), lineDiff("a  b,c\t", "a b,c", true));
        assertEquals(Arrays.asList("0-0/0-0"), lineDiff("a b,c", "ab,c", true));
    }

    @Test
    public void innerLineDiffFollowsTheComparisonMode() throws Exception {
        assertEquals(Arrays.asList("5-5/5-5"), innerDiff(IdentifierMode.CHARACTER, false, "fooBar", "fooBaz"));
        assertEquals(Arrays.asList("0-5/0-5"), innerDiff(IdentifierMode.ALPHANUMERIC, false, "fooBar", "fooBaz"));
        assertEquals(Arrays.asList("4-6/4-6"), innerDiff(IdentifierMode.ALPHANUMERIC, false, "foo bar baz", "foo qux baz"));
        assertEquals(Arrays.asList("3-5/3-5"), innerDiff(IdentifierMode.JAVA, false, "fooBar()", "fooBaz()"));
        assertEquals(Arrays.asList("5-5/5-5"), innerDiff(IdentifierMode.JAVA, true, "fooBar()", "fooBaz()"));
        assertEquals(Arrays.asList("8-7/8-11"), innerDiff(IdentifierMode.JAVA, false, "getValue()", "getValueSafe()"));
        // '$' belongs to Java identifiers but not to C identifiers.
        assertEquals(Arrays.asList("1-2/1-2"), innerDiff(IdentifierMode.JAVA, false, "a$b", "a$c"));
        assertEquals(Arrays.asList("2-2/2-2"), innerDiff(IdentifierMode.CPP, false, "a$b", "a$c"));
        assertEquals(Arrays.asList("6-6/6-6"), innerDiff(IdentifierMode.CPP, false, "my_var1", "my_var2"));
        assertEquals(Arrays.asList(), innerDiff(IdentifierMode.OFF, false, "fooBar", "fooBaz"));
        assertEquals(Arrays.asList(), innerDiff(IdentifierMode.JAVA, false, "same", "same"));

        // The line matchers pair lines that are alike and keep apart lines that are not.
        assertTrue(IdentifierMode.CHARACTER.getDiffer(false).getRoot().authenticate("abcdefghij", "abcdefghiX", NO_CHECK));
        assertFalse(IdentifierMode.CHARACTER.getDiffer(false).getRoot().authenticate("abcdefghij", "xyz", NO_CHECK));
        assertTrue(IdentifierMode.JAVA.getDiffer(false).getRoot().authenticate("int count = a + b + c;", "int count = a + b + d;", NO_CHECK));
        assertFalse(IdentifierMode.JAVA.getDiffer(false).getRoot().authenticate("int count = a + b + c;", "return null;", NO_CHECK));
        // A line without tokens is alike only to another one without tokens.
        assertTrue(IdentifierMode.ALPHANUMERIC.getDiffer(false).getRoot().authenticate("", "", NO_CHECK));
        assertFalse(IdentifierMode.ALPHANUMERIC.getDiffer(false).getRoot().authenticate("", "abc", NO_CHECK));
        assertFalse(IdentifierMode.ALPHANUMERIC.getDiffer(false).getRoot().authenticate("abc", "", NO_CHECK));
    }
}
