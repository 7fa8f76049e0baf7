/*
 * Tests two file-chooser helpers: FileFilterSet, which matches file names against
 * semicolon-separated wildcard patterns and is wrapped by DelegatingFileFilter for a Swing open
 * chooser, and WildcardPatternResolver, which completes save names.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import org.junit.Test;

/**
 * The file filters of the file choosers.
 */
public class DialogsWindowsRulesTest {

    @Test
    public void filtersAcceptNamesMatchingOneOfTheirPatterns() {
        FileFilterSet patches = new FileFilterSet("Patch Files", "*.diff;*.patch");
        assertTrue(patches.matchesFile(new File("/tmp/fix.diff")));
        assertTrue(patches.matchesFile(new File("fix.patch")));
        // case counts only where the file system ignores it
        assertEquals(CaseFolding.caseInsensitive, patches.matchesFile(new File("Fix.PATCH")));
        // A pattern must match the whole name, so fix.diff.txt fails on its last extension.
        assertFalse(patches.matchesFile(new File("fix.diff.txt")));
        assertFalse(patches.matchesFile(new File("patch")));
        // An empty pattern string matches no file.
        assertFalse(new FileFilterSet("none", "").matchesFile(new File("a.diff")));

        // Swing's chooser shows directories whatever the filter, and files by the filter
        FileFilter swing = new DelegatingFileFilter(
            (FileChooserDialog) FileChooserDialog.createOpenChooser("Open", patches, null));
        // The temp directory matches no pattern yet is still accepted.
        assertTrue(swing.accept(new File(System.getProperty("java.io.tmpdir"))));
        assertTrue(swing.accept(new File("a.diff")));
        assertFalse(swing.accept(new File("a.txt")));
        assertEquals("Patch Files", swing.getDescription());
    }

    @Test
    public void aSaveNameWithoutExtensionTakesTheFirstPatternsExtension() {
        WildcardPatternResolver html = new WildcardPatternResolver("HTML-files", "*.html;*.htm");
        // report has no extension, so *.html, the first pattern, supplies .html.
        assertEquals("report.html", html.resolvePattern("report"));
        // An existing extension is kept even when no pattern names it.
        assertEquals("report.txt", html.resolvePattern("report.txt"));
        // The pattern * carries no extension, so the name stays unchanged.
        assertEquals("name", new WildcardPatternResolver("All", "*").resolvePattern("name"));
    }
}
