/*
 * Each test builds one utility, such as a pattern, a filter, an expander, a revision comparison or
 * a string helper, and checks which inputs it accepts or what it returns. The logger test is the
 * one that touches shared state. It installs a TeeLoggerFactory built from two recorder() proxies
 * in the static ProviderRegistry and puts a StoreProvider back in a finally block, so the tee does
 * not stay in place for other tests.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.miratra.q.core.log.util.TeeLoggerFactory;

/**
 * File-name patterns, variable expansion, revision numbers, string helpers and the logger
 * registry.
 */
public class UtilRulesTest {

    @Test
    public void globPatternsMatchStarsQuestionMarksAndLiterals() {
        final GlobPattern java = new GlobPattern("*.java");
        assertTrue(java.accepts("A.java"));
        // the first ".java" is not at the end, the last one is
        assertTrue(java.accepts("x.java.java"));
        assertFalse(java.accepts("A.javax"));

        final GlobPattern oneChar = new GlobPattern("a?c");
        assertTrue(oneChar.accepts("abc"));
        // '?' stands for exactly one character and the whole name has to match, so both a shorter
        // and a longer name fail.
        assertFalse(oneChar.accepts("ac"));
        assertFalse(oneChar.accepts("abcd"));

        assertTrue(new GlobPattern("a*b*c").accepts("axxbyyc"));
        // The literal parts must appear in the pattern's order.
        assertFalse(new GlobPattern("a*b*c").accepts("axxcyyb"));
        // "**" collapses and "*?" is turned into "?*"
        assertEquals("a*b", new GlobPattern("a**b").toString());
        assertEquals("a??*b", new GlobPattern("a*?*?b").toString());
        // "a*?" needs at least one character after the 'a'.
        assertTrue(new GlobPattern("a*?").accepts("ab"));
        assertFalse(new GlobPattern("a*?").accepts("a"));
    }

    @Test
    public void wildcardAndFileNameMatchersAddImplicitStarsAndNegate() {
        // no wildcard: a prefix test
        assertTrue(WildcardMatchers.create("ab", false).accepts("abc"));
        // an implicit '*' is appended unless the pattern ends with a blank
        assertTrue(WildcardMatchers.create("a?c", false).accepts("abcd"));
        assertFalse(WildcardMatchers.create("a?c ", false).accepts("abcd"));
        // The second argument turns on case-insensitive matching: the same pattern rejects "aBc"
        // when it is false.
        assertTrue(WildcardMatchers.create("A?C ", true).accepts("aBc"));
        assertFalse(WildcardMatchers.create("A?C ", false).accepts("aBc"));

        assertTrue(new FileNameMatcher(".txt", true, false).accepts("notes.txt"));
        assertFalse(new FileNameMatcher(".txt", false, false).accepts("notes.txt"));
        // The leading '!' inverts the result, and the trailing blank keeps the implicit '*' off.
        final FileNameMatcher notText = new FileNameMatcher("!*.txt ", false, false);
        assertFalse(notText.accepts("a.txt"));
        assertTrue(notText.accepts("a.java"));
    }

    @Test
    public void filterSetsSplitAtSemicolonsAndFoldCaseAsThePlatformDoes() {
        // The empty entry between the two semicolons matches nothing, as c.class shows.
        final FileFilterSet set = new FileFilterSet("Sources", "*.java;;*.txt");
        assertTrue(set.matchesFile(new File("dir", "A.java")));
        assertTrue(set.matchesFile(new File("b.txt")));
        assertFalse(set.matchesFile(new File("c.class")));
        // Whether "B.TXT" matches *.txt depends on the platform's case folding.
        assertEquals(CaseFolding.caseInsensitive, set.matchesFile(new File("B.TXT")));
        assertEquals(CaseFolding.caseInsensitive, CaseFolding.areEqual("File", "file"));
    }

    @Test
    public void regexFiltersMatchTheWholeText() {
        assertTrue(new RegexFilter("a.c", false).accepts("abc"));
        // The pattern must cover the whole text, and '.' matches a newline too.
        assertFalse(new RegexFilter("a.c", false).accepts("abcd"));
        assertTrue(new RegexFilter("a.c", false).accepts("a\nc"));
        assertTrue(new RegexFilter("A.C", true).accepts("aBc"));
        assertFalse(new RegexFilter("A.C", false).accepts("aBc"));
    }

    @Test
    public void caseFreeRegexFiltersKeepTheirNegatedClasses() {
        assertTrue(new RegexFilter("\\D+", true).accepts("abc"));
    }

    @Test
    public void variablesAreExpandedAndUnknownOrBrokenOnesRejected() throws ParseException {
        final Map values = new HashMap();
        values.put("file", "a.txt");
        values.put("rev", "1.2");
        assertEquals("diff a.txt -r 1.2", VariableExpander.expand("diff ${file} -r ${rev}", values));
        // The three inputs are an unknown name, a missing closing brace and a nested reference.
        for (final String text : new String[] {"${unknown}", "${file", "${a${file}}"}) {
            try {
                VariableExpander.expand(text, values);
                fail(text);
            } catch (ParseException expected) {
            }
        }
    }

    @Test
    public void revisionNumbersCompareNumericallyAndFindTheirBranch() {
        // "1.10" is greater than "1.9" because the parts are compared as numbers, not as text.
        assertTrue(new StringRevisionId("1.10").compareTo(new StringRevisionId("1.9")) > 0);
        assertTrue(new StringRevisionId("1.2").compareTo(new StringRevisionId("1.2.1")) < 0);
        assertEquals(0, new StringRevisionId("1.2").compareTo(new StringRevisionId("1.2")));
        // a revision's parent is its branch, a branch's parent the branch it starts from
        assertEquals("1.2.4", VersionUtil.parentVersion("1.2.4.1"));
        assertEquals("1.2.4", VersionUtil.parentVersion("1.2.4.1.6"));
        // A trunk revision has no branch above it.
        assertNull(VersionUtil.parentVersion("1.5"));
    }

    @Test
    public void stringHelpersKeepTheirRules() {
        // Empty pieces are kept at both ends and between adjacent delimiters.
        assertEquals(Arrays.asList("", "a", "", "b", ""), StringUtils.splitWithDelimiters("\na\n\nb\n", "\n", false));
        // With these flags only leading characters are trimmed; passing true for both trims both
        // ends.
        assertEquals("ab ", StringUtils.trimChars("  ab ", " ", true, false));
        assertEquals("", StringUtils.trimChars("   ", " ", true, true));
        final StringBuffer hex = new StringBuffer("x");
        // Only the two low hex digits of 0x1FF are appended.
        StringUtils.appendHex(0x1FF, 2, hex);
        assertEquals("xFF", hex.toString());
        // every match of a one-character pattern is replaced, however short the string
        assertEquals("b", StringUtils.replaceAllLimited("a", "a", "b", 1));
        assertEquals("bb", StringUtils.replaceAllLimited("aa", "a", "b", 1));
    }

    @Test
    public void theRegistryHandsOutLoggersOfTheInstalledFactoryAndTheTeeFansOut() {
        final List calls = new ArrayList();
        ProviderRegistry.setFactory(new TeeLoggerFactory(
                name -> recorder("first", name, calls, true),
                name -> recorder("second", name, calls, false)));
        try {
            final Logger2 log = ProviderRegistry.lookup("sm.test");
            log.warn("careful");
            // The tee passes each call to both loggers in order, first then second.
            assertEquals(Arrays.asList("first sm.test warn careful", "second sm.test warn careful"), calls);
            // level queries ask only the first logger
            assertTrue(log.isDebugEnabled());
        } finally {
            ProviderRegistry.setFactory(new StoreProvider());
        }
    }

    /**
     * The proxy answers every method whose name starts with "is" with the enabled flag. Any other
     * method is recorded as "tag name method firstArgument" and returns null, so it must take at
     * least one argument.
     */
    private static Logger2 recorder(final String tag, final String name, final List calls, final boolean enabled) {
        return (Logger2) Proxy.newProxyInstance(Logger2.class.getClassLoader(), new Class[] {Logger2.class},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("is")) {
                        return enabled;
                    }
                    calls.add(tag + " " + name + " " + method.getName() + " " + args[0]);
                    return null;
                });
    }
}
