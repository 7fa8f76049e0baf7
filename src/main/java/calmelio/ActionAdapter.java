package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Keeps a button in step with its action: the action's values are copied once by
 * updateFromAction, and each later change arrives as a property change.
 */
class ActionAdapter implements PropertyChangeListener
{
    private final AbstractButton component;

    ActionAdapter(AbstractButton component)
    {
        this.component = component;
    }

    public final AbstractButton getComponent()
    {
        return component;
    }

    public void updateFromAction(AbstractAction action)
    {
        onPropertyChanged(Action.NAME, null, action.getValue(Action.NAME));
        onPropertyChanged(Action.SHORT_DESCRIPTION, null, action.getValue(Action.SHORT_DESCRIPTION));
        onPropertyChanged(Action.SMALL_ICON, null, action.getValue(Action.SMALL_ICON));
        onPropertyChanged("enabled", null, Boolean.valueOf(action.isEnabled()));
        onPropertyChanged("Selected", null, action.getValue("Selected"));
    }

    public final void propertyChange(PropertyChangeEvent event)
    {
        onPropertyChanged(event.getPropertyName(), event.getOldValue(), event.getNewValue());
    }

    /**
     * Keys the button does not show are ignored. An image icon also gets its gray form as the
     * disabled icon.
     */
    protected void onPropertyChanged(String key, Object oldValue, Object newValue)
    {
        if (key.equals(Action.NAME)) {
            component.setText((String) newValue);
        } else if (key.equals(Action.SHORT_DESCRIPTION)) {
            component.setToolTipText((String) newValue);
        } else if (key.equals(Action.SMALL_ICON)) {
            component.setIcon((Icon) newValue);
            if (newValue instanceof ImageIcon) {
                component.setDisabledIcon(ActionComponentFactory.getFilteredIcon((ImageIcon) newValue));
            }
        } else if (key.equals("enabled")) {
            component.setEnabled(Boolean.TRUE.equals(newValue));
        } else if (key.equals("Selected")) {
            component.setSelected(Boolean.TRUE.equals(newValue));
        }
    }
}
