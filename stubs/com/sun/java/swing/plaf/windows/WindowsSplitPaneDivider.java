/*
 * Stand-in for the JDK's Windows look-and-feel class WindowsSplitPaneDivider, which the Linux JDK lacks.
 * It extends the portable Swing counterpart and holds only what the project calls.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class WindowsSplitPaneDivider extends BasicSplitPaneDivider {

    public WindowsSplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
    }
}
