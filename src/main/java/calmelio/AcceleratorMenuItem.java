package calmelio;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Keeps a menu item in step with its action. Unlike a button, the item shows the action's key
 * stroke, keeps its description for the status bar (client property "ShortDescription") and shows
 * no icon.
 */
class AcceleratorMenuItem extends ActionAdapter
{
    /**
     * A given mnemonic assigner gets the item.
     */
    AcceleratorMenuItem(JMenuItem item, MnemonicAssigner access)
    {
        super(item);
        if (access != null) {
            access.addButton(item);
        }
    }

    public void updateFromAction(AbstractAction action)
    {
        super.updateFromAction(action);
        onPropertyChanged(Action.ACCELERATOR_KEY, null, action.getValue(Action.ACCELERATOR_KEY));
    }

    protected void onPropertyChanged(String key, Object oldValue, Object newValue)
    {
        JMenuItem item = (JMenuItem) getComponent();
        if (key.equals(Action.ACCELERATOR_KEY)) {
            item.setAccelerator((KeyStroke) newValue);
        } else if (key.equals(Action.SHORT_DESCRIPTION)) {
            item.putClientProperty("ShortDescription", newValue);
        } else if (!key.equals(Action.SMALL_ICON)) {
            super.onPropertyChanged(key, oldValue, newValue);
        }
    }
}
