package calmelio;

import javax.swing.JComponent;
import javax.swing.MenuSelectionManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

//
// Menu item UI with its own mouse input listener.
//
public final class DeselectingMenuItemUI extends BasicMenuItemUI {

    /**
     * Swing's UI factory hook; each component gets its own instance.
     */
    public static ComponentUI createUI(JComponent c) {
        return new DeselectingMenuItemUI();
    }

    private DeselectingMenuItemUI() {
    }


    /**
     * Swaps in the custom mouse handling for this menu item.
     */
    protected MouseInputListener createMouseInputListener(JComponent c) {
        return new MenuExitHandler(this, null);
    }

    /**
     * Opens the protected MouseInputHandler to MenuExitHandler.
     */
    class MouseHandler extends MouseInputHandler {
    }

    //
    // Makes doClick publicly accessible.
    //
    public void doClick(MenuSelectionManager msm) {
        super.doClick(msm);
    }


}
