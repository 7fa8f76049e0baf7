package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The mistakes the Modify dialogs refuse before anything goes to the server.
 */
public class CvsModifyDialogRulesTest {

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
                    dialog.doWork();
                    fail("no branch chosen");
                } catch (UserInputException e) {
                    message[0] = e.getMessage();
                }
            }
        });
        assertEquals(true, message[0] != null && message[0].length() > 0);
    }

    /** O14: the Ignore dialog lays out its choices and shows the pattern it offers. */
    @Test
    public void ignoreDialogShowsPattern() throws Exception {
        final String[] shown = new String[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                IgnorePage page = new IgnorePage();
                page.setPattern("*.log");
                shown[0] = fieldText(page.createComponent());
            }
        });
        assertEquals("*.log", shown[0]);
    }

    private static String fieldText(java.awt.Component c) {
        if (c instanceof javax.swing.JTextField)
            return ((javax.swing.JTextField) c).getText();
        if (c instanceof java.awt.Container)
            for (java.awt.Component child : ((java.awt.Container) c).getComponents())
                if (fieldText(child) != null)
                    return fieldText(child);
        return null;
    }
}
