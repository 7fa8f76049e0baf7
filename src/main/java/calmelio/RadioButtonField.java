/*
 * Wraps one radio button as a visible component: the button joins the given button group, its
 * model reports item changes to a RadioChangeListener, and select() is ignored while this
 * component is firing a change.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

/**
 * Visible Component implementation that wraps a JRadioButton.
 */
public final class RadioButtonField extends VisibleComponent
{
    private final JRadioButton radio;
    private boolean suppressEvents;

    public RadioButtonField(String text, ButtonGroup mg)
    {
        Preconditions.requireNonNull((Object) text);
        Preconditions.requireNonNull(mg);

        this.radio = new JRadioButton(text);
        this.radio.getModel().addItemListener(new RadioChangeListener(this));
        mg.add(this.radio);
    }

    public JComponent getHelpComponent()
    {
        return null;
    }

    public JComponent getComponent()
    {
        return this.radio;
    }

    /**
     * The button is enabled only while the component is visible.
     */
    protected void onVisibilityChanged()
    {
        radio.setEnabled(isVisible());
    }

    public void addToBuilder(MnemonicAssigner jb)
    {
        jb.addButton(radio);
    }

    protected void fireChange()
    {
        // While the change listeners run, select() returns at once, so none of them can reselect
        // this button during notification; the finally block clears the flag even if a listener
        // throws.
        suppressEvents = true;
        try {
            super.fireChange();
        } finally {
            suppressEvents = false;
        }
    }

    public final boolean isChecked()
    {
        final ButtonModel model = radio.getModel();
        // For a toggle model in a group, checked means the group's current selection is this
        // model; with no group, or any other model type, the model's or button's own selected
        // state decides.
        if (model instanceof JToggleButton.ToggleButtonModel) {
            final JToggleButton.ToggleButtonModel toggleModel = (JToggleButton.ToggleButtonModel)model;
            final ButtonGroup group = toggleModel.getGroup();
            return (group == null) ? toggleModel.isSelected() : (group.getSelection() == model);
        }
        return this.radio.isSelected();
    }

    public final void select()
    {
        if (suppressEvents) return;
        this.radio.setSelected(true);
    }
}
