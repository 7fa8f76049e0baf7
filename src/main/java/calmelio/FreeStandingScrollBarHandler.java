/*
 * Handles property changes for a themed scrollbar UI, intercepting "JScrollBar.isFreeStanding" and
 * passing every other property to the basic handler. It keeps the UI's adjusting flag in step with
 * that property and changes the button size by 2 only when the flag actually flips.
 */
package calmelio;

import java.beans.PropertyChangeEvent;

import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * Listens for the "JScrollBar.isFreeStanding" property and adapts the scrollbar accordingly.
 *
 */
final class FreeStandingScrollBarHandler extends BasicScrollBarUI.PropertyChangeHandler {
    private ThemedScrollBarUI scrollBarUi;

    FreeStandingScrollBarHandler(ThemedScrollBarUI scrollBarUi) {
        // PropertyChangeHandler is an inner class of BasicScrollBarUI, so the given UI must be
        // supplied as its enclosing instance.
        scrollBarUi.super();
        this.scrollBarUi = scrollBarUi;
    }

    public final void propertyChange(PropertyChangeEvent e) {
        String name = e.getPropertyName();

        if (name.equals("JScrollBar.isFreeStanding")) {
            setFreeStanding(e.getNewValue());
        } else {
            super.propertyChange(e);
        }
    }

    /**
     * Trace: false while the flag is set clears the flag and shrinks the buttons by 2. True while
     * the flag is clear sets it and grows them by 2. A value equal to the flag only rewrites it.
     * Null with a clear flag sets it and grows; null with a set flag does nothing.
     */
    public final void setFreeStanding(Object newValue) {
        if (newValue != null) {
            boolean free = ((Boolean) newValue).booleanValue();

            int rebuild;
            int apply;

            if (!free && ThemedScrollBarUI.getAdjustingFlag(scrollBarUi)) {
                apply = 1;
                rebuild = 0;
            } else if (free && !ThemedScrollBarUI.getAdjustingFlag(scrollBarUi)) {
                apply = 0;
                rebuild = 1;
            } else {
                apply = 0;
                rebuild = 0;
            }
            ThemedScrollBarUI.setAdjustingFlag(scrollBarUi, free);
            if (apply == 0) {
                if (rebuild != 0) {
                    applyDefaultMode();
                }
                return;
            }
            ThemedScrollBarUI.shrinkButtonSize(scrollBarUi, 2);
        } else if (!ThemedScrollBarUI.getAdjustingFlag(scrollBarUi)) {
            ThemedScrollBarUI.setAdjustingFlag(scrollBarUi, true);
            applyDefaultMode();
        }
    }

    private void applyDefaultMode() {
        ThemedScrollBarUI.growButtonSize(scrollBarUi, 2);
    }
}
