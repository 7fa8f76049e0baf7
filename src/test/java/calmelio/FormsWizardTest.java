/*
 * Drives a two-page BasePage wizard on the event thread: it finds Back, Next and Finish by their
 * text in the wizard's component tree, clicks them, and checks which buttons are enabled, which
 * one is the default, and which page's panel is visible. Page throws UserInputException from apply
 * while its invalid flag is set, which is how the wizard is made to refuse to leave a page. Host
 * records each error dialog it is handed and each execute call, so the counts show whether a
 * rejection was reported and whether Finish completed.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import org.junit.Test;

/**
 * Page navigation in BasePage: Back and Next follow the page order, Finish is offered on the last
 * page only while the page is valid, and a page whose input is rejected is not left.
 */
public class FormsWizardTest {

    /** A page that rejects its input while it is marked invalid. */
    private static final class Page extends PanelProvider2 {
        /**
         * The visibility of this panel is what the test reads to tell which page is showing.
         */
        final JPanel panel = new JPanel();
        boolean invalid;

        Page(String title) {
            super(title);
        }

        public JComponent getPanel() {
            return panel;
        }

        /**
         * The invalid flag is checked on each call, so flipping it between clicks switches the
         * page from rejecting to accepting.
         */
        public void apply(BasePage wizard) throws UserInputException {
            if (invalid) {
                throw new UserInputException(null, "Check " + getTitle());
            }
        }
    }

    /** The pane around the wizard: it shows the error dialogs and hears of the result. */
    private static final class Host extends JPanel implements DialogPaneHost, ResultHandler3 {
        int errors;
        int results;

        /**
         * Each dialog passed here counts as one reported error.
         */
        public int handle(QDialogBase dialog) {
            errors++;
            return 0;
        }

        public void finish() {
        }

        /**
         * Counts completed runs; it stays at 0 while Finish is rejected.
         */
        public void execute() {
            results++;
        }
    }

    /**
     * Depth-first search through nested containers. It returns the first JButton whose text equals
     * text, or null when none matches.
     */
    private static JButton button(Container parent, String text) {
        for (Component child : parent.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton)child).getText())) {
                return (JButton)child;
            }
            if (child instanceof Container) {
                JButton found = button((Container)child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * enabled must hold at least three values, in the order Back, Next, Finish; with fewer, the
     * indexing throws ArrayIndexOutOfBoundsException.
     */
    private static void assertButtons(JButton back, JButton next, JButton finish, boolean... enabled) {
        assertEquals(enabled[0], back.isEnabled());
        assertEquals(enabled[1], next.isEnabled());
        assertEquals(enabled[2], finish.isEnabled());
    }

    @Test
    public void buttonsFollowThePageOrderAndTheValidityOfThePage() throws Exception {
        FormsInputTest.onEdt(() -> {
            Host host = new Host();
            BasePage wizard = new BasePage(new ErrorDisplay(host)) {
            };
            Page first = new Page("First");
            Page second = new Page("Second");
            wizard.addPage(first);
            wizard.addPage(second);
            wizard.show();
            host.add(wizard.createComponent());
            // Places the host under a JRootPane, so the wizard's components have a root pane above
            // them.
            new JRootPane().getContentPane().add(host);
            JComponent content = wizard.createComponent();
            JButton back = button(content, DialogText.getPreviousButtonText());
            JButton next = button(content, DialogText.getNextButtonText());
            JButton finish = button(content, DialogText.getFinishLabel());

            // On the first page only Next is enabled, and it is the default button.
            wizard.showPage(first);
            assertButtons(back, next, finish, false, true, false);
            assertSame(next, wizard.getToolbar().getDefaultButton());

            // Rejected input keeps the page and reports the error.
            first.invalid = true;
            // doClick runs the action listeners synchronously on this thread, so the assertions
            // right after it already see the outcome.
            next.doClick();
            assertTrue(first.panel.isVisible());
            assertEquals(1, host.errors);

            first.invalid = false;
            next.doClick();
            assertFalse(first.panel.isVisible());
            assertTrue(second.panel.isVisible());
            // On the last page Back and Finish are enabled and Next is not.
            assertButtons(back, next, finish, true, false, true);
            assertSame(finish, wizard.getToolbar().getDefaultButton());

            // The page reports itself invalid: Finish is withdrawn until it is valid again.
            wizard.getToolbar().setHelpEnabled(false);
            assertButtons(back, next, finish, true, false, false);
            wizard.getToolbar().setHelpEnabled(true);
            assertButtons(back, next, finish, true, false, true);

            second.invalid = true;
            // apply throws, so the run stops before execute and results stays at 0.
            finish.doClick();
            assertEquals(0, host.results);
            second.invalid = false;
            finish.doClick();
            assertEquals(1, host.results);
            assertEquals(2, wizard.getLevel());

            // Back still works after a successful Finish and brings back the first page, with the
            // buttons in their first-page state.
            back.doClick();
            assertTrue(first.panel.isVisible());
            assertButtons(back, next, finish, false, true, false);
        });
    }
}
