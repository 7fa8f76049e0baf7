package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Button listener that controls arming of the button explicitly.
 */
public final class ArmingButtonListener extends BasicButtonListener {

    public ArmingButtonListener(AbstractButton buttonModel) {
        super(buttonModel);
    }

    /**
     * Arms the button on entering unless a mouse button is held down.
     */
    public final void mouseEntered(MouseEvent e) {
        // Arms only while mouse buttons 1 to 3 are all up, so a drag entering the button does not
        // arm it.
        setArmed2((e.getModifiersEx() & (InputEvent.BUTTON1_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK)) == 0,e.getSource());
        super.mouseEntered(e);
    }

    /**
     * Disarms the button on exit.
     */
    public final void mouseExited(MouseEvent e) {
        // Leaving always disarms, even with a button held.
        setArmed2(false,e.getSource());
        super.mouseExited(e);
    }

    /**
     * Arms the button if the mouse is released inside it.
     */
    public final void mouseReleased(MouseEvent e) {
        AbstractButton button = (AbstractButton) e.getSource();
        // Coordinates are relative to the button. The armed state is set before the base class
        // handles the release.
        setArmed2(button.contains(e.getX(),e.getY()),e.getSource());
        super.mouseReleased(e);
    }

    /**
     * Disarms the button when it loses its ancestor.
     */
    public final void propertyChange(PropertyChangeEvent evt) {
        // A null ancestor means the button left the component hierarchy, so it must not stay
        // armed.
        if (evt.getNewValue() == null && "ancestor".equals(evt.getPropertyName())) {
            setArmed2(false,evt.getSource());
        }
        super.propertyChange(evt);
    }

    private static void setArmed2(boolean isArmed,Object obj) {
        // The event source must be an AbstractButton.
        AbstractButton button = (AbstractButton) obj;
        button.getModel().setArmed(isArmed);
    }
}
