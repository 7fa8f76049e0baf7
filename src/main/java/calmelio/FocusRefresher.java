package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * FocusRefresher refreshes the open project option when focus is gained.
 */
final class FocusRefresher extends FocusAdapter {
    private WelcomePanel panel;

    FocusRefresher(WelcomePanel panel) {
        this.panel = panel;
    }

    /**
     * Runs on every focus gain, including temporary ones.
     */
    public final void focusGained(FocusEvent ev) {
        WelcomePanel.getOpenProjectOption(panel).select();
    }
}
