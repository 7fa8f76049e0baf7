package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Text detection, line splitting and the parts of glob patterns.
 */
public class TextRulesTest {

    @Test
    public void textIsRecognisedUntilAControlCharacterWithinTheScannedPrefix() throws IOException {
        assertTrue(TextDetector.isText(new StringReader("plain text\twith tab\r\n"), 100));
        assertTrue(TextDetector.isText(new StringReader(""), 100));
        assertFalse(TextDetector.isText(new StringReader("abc\u0000def"), 100));
        // a control character past the scanned prefix is not seen
        assertTrue(TextDetector.isText(new StringReader("abcdefghijklmnop\u0001"), 5));
    }

    private static List<String> lines(String text) throws IOException {
        final List<String> lines = new ArrayList<String>();
        new LineProcessor() {
            protected void processLine(StringBuffer data, boolean newLine) {
                lines.add(data + (newLine ? "|" : "."));
            }
        }.readLines(new StringReader(text));
        return lines;
    }

    @Test
    public void eachLineEndingPairCountsOnce() throws IOException {
        assertEquals(List.of("a|", "b|", "c|", "d."), lines("a\r\nb\n\rc\rd"));
        assertEquals(List.of("a|", "|", "|", "b."), lines("a\n\n\r\rb"));
        assertEquals(List.of("a|", "."), lines("a\n"));
        assertEquals(List.of("."), lines(""));
    }

    @Test
    public void suffixPatternFindsTheEndOfTheFirstOccurrence() {
        WildcardSuffixPattern suffix = new WildcardSuffixPattern(".txt", null);
        assertEquals(5, suffix.score("a.txt.b", 0));
        assertEquals(11, suffix.score("a.txt.b.txt", 2));
        assertEquals(-1, suffix.score("a.java", 0));
        assertTrue(suffix.accepts("notes.txt"));
        assertFalse(suffix.accepts("notes.txt.bak"));
        assertEquals("*.txt", suffix.toString());
    }

    @Test
    public void prefixTokenMatchesOnlyAtTheOffset() {
        PrefixToken token = new PrefixToken("ab");
        assertEquals(3, token.score("xabc", 1));
        assertEquals(-1, token.score("xabc", 0));
        assertEquals(-1, token.score("xabc", 9));
    }
}
