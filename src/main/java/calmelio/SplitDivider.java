/*
 * Split pane divider that adds nothing to BasicSplitPaneDivider; it only passes the UI on.
 */
package calmelio;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

final class SplitDivider extends BasicSplitPaneDivider
{
    public SplitDivider(BasicSplitPaneUI ui)
    {
        super(ui);
    }
}
