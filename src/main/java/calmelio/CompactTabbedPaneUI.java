package calmelio;

import com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ContainerListener;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

/**
 * Windows UI delegate for tabbed panes.
 */
public final class CompactTabbedPaneUI extends WindowsTabbedPaneUI {

    /**
     * One border and one listener are shared by every tabbed pane using this UI.
     */
    private static final EmptyBorder tabBorder = new EmptyBorder(6, 6, 6, 6);
    private static final ContainerListener containerListener
            = new BorderInstaller();

    /**
     * Create a new compact tabbed pane UI.
     */
    public static ComponentUI createUI(JComponent c) {
        // Swing's factory hook; each component gets its own instance, and c is ignored.
        return new CompactTabbedPaneUI();
    }

    /**
     * Calculate the maximum width of the specified tab placement. For
     * <i>top</i> tab placement, this is the sum of the widths of all tabs plus
     * the tab area insets.
     *
     * @param tabPlacement the placement of tabs, one of the
     *                     <tt>JTabbedPane</tt> 'tab placement constants'
     */
    protected int calculateMaxTabWidth(int tabPlacement) {
        // Only top placement is changed; other placements keep the superclass width.
        if (tabPlacement != SwingConstants.TOP) {
            return super.calculateMaxTabWidth(tabPlacement);
        } else {
            FontMetrics m = getFontMetrics();
            Insets insets = getTabAreaInsets(tabPlacement);
            // For example, insets of 2 and 2 and three tabs of 50 give 154.
            int width = insets.left + insets.right;
            for (int i = 0; i < tabPane.getTabCount(); i++) {
                width += calculateTabWidth(tabPlacement, i, m);
            }
            return width;
        }
    }

    /**
     * Installs the container listener on the tab pane.
     */
    protected void installListeners() {
        super.installListeners();
        tabPane.addContainerListener(containerListener);
    }

    /**
     * Removes the container listener from the tab pane.
     */
    protected void uninstallListeners() {
        // Removed before the superclass uninstalls, the reverse of install order.
        tabPane.removeContainerListener(containerListener);
        super.uninstallListeners();
    }

    /**
     * Provides the tab border to use for tabs associated with this tab pane.
     *
     * @return the border to use for tabs associated with this tab pane
     */
    static EmptyBorder getTabBorder() {
        return tabBorder;
    }
}
