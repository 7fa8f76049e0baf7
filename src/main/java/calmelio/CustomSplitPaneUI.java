package calmelio;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane UI that uses a custom divider.
 */
public final class CustomSplitPaneUI extends BasicSplitPaneUI {

    /**
     * Creates a new split pane look and feel object
     *
     * @param splitPane    the split pane object that will be rendered
     * @return ComponentUI   the new look and feel object
     */
    public static ComponentUI createUI(JComponent splitPane) {
        return new CustomSplitPaneUI();
    }

    /**
     * Creates a default divider for the splitPane
     *
     * @return BasicSplitPaneDivider   the new look and feel object for the divider
     */
    public BasicSplitPaneDivider createDefaultDivider() {
        return new SplitDivider(this);
    }

}
