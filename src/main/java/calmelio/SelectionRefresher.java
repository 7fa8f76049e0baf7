package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * SelectionRefresher refreshes the open project option when the list selection
 * changes.
 */
final class SelectionRefresher implements ListSelectionListener {
    private WelcomePanel panel;

    SelectionRefresher(WelcomePanel panel) {
        this.panel = panel;
    }

    /**
     * Runs on every selection event, including intermediate ones while the selection is still
     * adjusting.
     */
    public final void valueChanged(ListSelectionEvent ev) {
        WelcomePanel.getOpenProjectOption(panel).select();
    }
}
