package calmelio;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Tool bar button that runs its click action after the click itself has been handled, so the
 * button is repainted before the action starts.
 */
final class MouseClickButton extends JButton
{
    private Action clickAction;

    public final Action getClickAction()
    {
        return clickAction;
    }

    public final void setClickAction(Action action)
    {
        clickAction = action;
    }

    protected final void fireActionPerformed(ActionEvent event)
    {
        super.fireActionPerformed(event);
        if (clickAction != null) {
            EventQueue.invokeLater(new ActionDispatchTask(this, event));
        }
    }

    static Action getClickActionOf(MouseClickButton button)
    {
        return button.clickAction;
    }
}
