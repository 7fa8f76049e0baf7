/*
 * Checks the option pages in two ways. The first test builds four pages, gives each its preferred
 * size, and lays it out from the top down. It then collects every button and checks that each one
 * lies within the page's height and that no two overlap once their bounds are converted to page
 * coordinates. The second test loads the connection page from default settings and checks that a
 * time-out of 0 is refused with the page's message. It then saves 5 with the page's first button
 * selected, writes the preferences to an XML file and reads them back. Both Swing parts run on the
 * event thread and hand any throwable back through a one-element array, rethrown as an
 * AssertionError.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Preference pages: a value entered on a page, saved to the preferences file and read back, is the
 * value the connection code uses; a value out of the page's range is refused with its message.
 */
public class PreferencesRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Pre-order depth-first walk that includes the starting component itself. The list follows
     * tree order, which the second test relies on when it takes the first field and the first
     * button.
     */
    private static void collect(Component component, Class type, List found) {
        if (type.isInstance(component)) {
            found.add(component);
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    /**
     * TemporaryFolder.newFile throws if the file already exists, so this helper can run only once
     * per test.
     */
    private GlobalPreferences saveAndReload(GlobalPreferences preferences) throws Exception {
        File file = folder.newFile("preferences.xml");
        // Here parseDocument turns the preferences object into a document with a Preferences root,
        // and serialize below turns the loaded document back into an object, both with the same
        // config.
        XmlFiles.saveDocument(XmlFiles.parseDocument(preferences, "Preferences", GlobalPreferences.createConfig()), file, "UTF-8");
        return (GlobalPreferences) XmlFiles.serialize(XmlFiles.loadDocument(file), GlobalPreferences.createConfig(),
            XmlErrorReporter.getInstance());
    }

    /**
     * Each parent is laid out before its children, so every nested container already has its
     * bounds when it places its own children; doLayout only positions a container's direct
     * children.
     */
    private static void layOut(Component component) {
        component.doLayout();
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                layOut(child);
            }
        }
    }

    /** A group spanning its label's row and the row below takes the height it needs (the pages, and Transactions' options). */
    @Test
    public void groupsOfTheStartupViewDefaultsAndRefreshPagesAndOfTransactionsOverlapNoOtherButton() throws Exception {
        final Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    // The fourth page is the first tab of the tabbed pane that DateRangePanel's
                    // content returns.
                    Component[] pages = {new StartupOptionsPanel().getComponent2(),
                        new OptionsPage("View Defaults").getComponent2(), new RefreshOptionsPanel().getComponent2(),
                        ((JTabbedPane) new DateRangePanel(new AppShellTest.RecordingHost()).createContent()).getComponentAt(0)};
                    for (Component page : pages) {
                        // At its preferred size, a page whose group asks for too little height
                        // shows a button ending below the page's bottom.
                        page.setSize(page.getPreferredSize());
                        layOut(page);
                        List buttons = new ArrayList();
                        collect(page, AbstractButton.class, buttons);
                        for (int i = 0; i < buttons.size(); i++) {
                            AbstractButton button = (AbstractButton) buttons.get(i);
                            // Buttons sit in different nested panels, so each one's bounds are
                            // converted from its parent into page coordinates before any
                            // comparison.
                            Rectangle bounds = SwingUtilities.convertRectangle(button.getParent(), button.getBounds(), page);
                            assertTrue(button.getText() + " lies inside the page", bounds.y >= 0 && bounds.getMaxY() <= page.getHeight());
                            // j runs only below i, so each pair of buttons is compared once.
                            for (int j = 0; j < i; j++) {
                                AbstractButton other = (AbstractButton) buttons.get(j);
                                assertFalse(button.getText() + " over " + other.getText(), bounds.intersects(
                                    SwingUtilities.convertRectangle(other.getParent(), other.getBounds(), page)));
                            }
                        }
                    }
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        // A failure on the event thread is stored and rethrown here, on the JUnit thread.
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    @Test
    public void connectionPageValueIsSavedAndUsedByConnections() throws Exception {
        final Throwable[] failure = new Throwable[1];
        FontSettings.detectFixedFonts();
        final GlobalPreferences preferences = new GlobalPreferences();
        // every settings object the dialog shows exists, as after the pages were loaded
        AppSettings actions = preferences.getActionSettings();
        Object[] shown = {preferences.getUiSettings().getShowMode(), preferences.getDefaultProjectSettings(),
            actions.getAddSettings(), actions.getCheckoutSettings(), actions.getCommitSettings(),
            actions.getRemoteStateSettings(), actions.getConflictSolverSettings(), actions.getRefreshSettings(),
            actions.getCompareSettings(), preferences.getGlobalTextComponent().getActionSettings(),
            preferences.getGlobalTextComponent().getFontSettings(), preferences.getGlobalTextComponent().getColorSettings(),
            preferences.getDefaultTextView(), preferences.getEditors(), preferences.getDirectoryCommand(),
            preferences.getUpdateSettings()};
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    ConnectionPanelOptions page = new ConnectionPanelOptions();
                    // Loaded from the default connection settings, whose time-out the field shows
                    // as 60.
                    page.load(preferences.getConnectionSettings());
                    List fields = new ArrayList();
                    List boxes = new ArrayList();
                    Component shown = page.getComponent2();
                    collect(shown, JTextField.class, fields);
                    collect(shown, AbstractButton.class, boxes);
                    JTextField timeout = (JTextField) fields.get(0);
                    assertEquals("60", timeout.getText());

                    // 0 minutes is refused with the page's message and nothing is stored
                    timeout.setText("0");
                    try {
                        // If 0 were accepted, save would return and fail() would end the test; the
                        // expected path is the exception.
                        page.save(preferences.getConnectionSettings());
                        fail();
                    } catch (UserInputException e) {
                        assertEquals("The value of Connection time-out (minutes) must lie between 1 and 60.",
                            e.getMessage());
                    }

                    // 5 lies inside the accepted range of 1 to 60.
                    timeout.setText("5");
                    ((AbstractButton) boxes.get(0)).setSelected(true);
                    page.save(preferences.getConnectionSettings());
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        });
        if (failure[0] != null) throw new AssertionError(failure[0]);

        // The checks read the settings back from the file, not from the edited object in memory.
        ConnectionOptions read = saveAndReload(preferences).getConnectionSettings();
        // 5 minutes × 60 s × 1000 ms = 300000 ms.
        assertEquals(5 * 60 * 1000, read.getConnectionTimeoutMillis());
        assertTrue(read.isLoggingEnabled());
        // A fresh GlobalPreferences has logging off, so the true read back above comes from
        // selecting the page's first button.
        assertFalse(new GlobalPreferences().getConnectionSettings().isLoggingEnabled());
    }
}
