/*
 * Checks two Modify dialog rules on the Swing event thread. A merge dialog asked to work with no
 * branch or tag chosen must throw UserInputException with a message. The Ignore page must show its
 * pattern in a text field laid out wider than twice the pattern's text. Results are copied out of
 * invokeAndWait into arrays and asserted on the test thread.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The mistakes the Modify dialogs refuse before anything goes to the server.
 */
public class CvsModifyDialogRulesTest {

    /**
     * Answers each dialog with 0 and ignores finish; both tests use it as the dialogs' host.
     */
    private static final ResultHandler3 HOST = new ResultHandler3() {
        public int handle(QDialogBase dialog) { return 0; }
        public void finish() { }
    };

    /** O5: a merge with no branch or tag chosen is refused. */
    @Test
    public void mergeWithoutBranchIsRefused() throws Exception {
        License.checkInstalledLicense();
        final String[] message = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                MergeDialogPanel dialog = new MergeDialogPanel(HOST);
                try {
                    // doWork has to throw; if it returns normally, the test reaches fail.
                    dialog.doWork();
                    fail("no branch chosen");
                } catch (UserInputException e) {
                    message[0] = e.getMessage();
                }
            }
        });
        // Any non-empty message passes; its text is not compared.
        assertEquals(true, message[0] != null && message[0].length() > 0);
    }

    /** O14: the Ignore dialog lays out its choices and shows the pattern it offers, wide enough to read. */
    @Test
    public void ignoreDialogShowsPattern() throws Exception {
        final String[] shown = new String[1];
        final boolean[] wide = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                IgnorePage page = new IgnorePage();
                page.setPattern("*.log");
                javax.swing.JFrame frame = new javax.swing.JFrame();
                frame.add(page.createComponent());
                // pack gives the field its preferred size, so its width can be measured.
                frame.pack();
                javax.swing.JTextField field = field(frame.getContentPane());
                shown[0] = field.getText();
                // Wide means more than twice the pixel width of "*.log" in the field's own font.
                wide[0] = field.getWidth() > field.getFontMetrics(field.getFont()).stringWidth("*.log") * 2;
                frame.dispose();
            }
        });
        assertEquals("*.log", shown[0]);
        assertTrue(wide[0]);
    }

    /**
     * Depth-first search for the first JTextField in the component tree; returns null when there
     * is none.
     */
    private static javax.swing.JTextField field(java.awt.Component c) {
        if (c instanceof javax.swing.JTextField)
            return (javax.swing.JTextField) c;
        if (c instanceof java.awt.Container)
            for (java.awt.Component child : ((java.awt.Container) c).getComponents())
                if (field(child) != null)
                    return field(child);
        return null;
    }
}
