package calmelio;

import java.util.Set;

import javax.swing.JComponent;

/**
 * Selectable option of a {@link FocusGroupManager} group.
 */
public final class RadioOption extends LabeledPanel implements LongListener
{
    private final NamedTagSet option;
    private final FocusGroupManager group;

    /**
     * Create a new option.
     *
     * @param text
     *         a text
     * @param comp
     *         an additional swing component
     * @param button
     *         the clickable button
     * @param sizeGroup
     *         the size group
     * @param buttonGroup
     *         the button group
     * @param label
     *         the label
     * @param group
     *         the group name
     * @param groupManager
     *         the manager of the selectable groups
     */
    public static RadioOption create(String text, JComponent comp, JComponent button, Set sizeGroup, Set buttonGroup, LayoutGroup label, String group, FocusGroupManager groupManager)
    {
        // Registers the option and subscribes the radio first, then sets the initial selection
        // from the manager's current active group.
        NamedTagSet option = new NamedTagSet(group, sizeGroup, buttonGroup);
        RadioOption radio = new RadioOption(text, comp, button, label, option, groupManager);

        groupManager.register(option);
        groupManager.addListener(radio);
        radio.setSelected(groupManager.getActiveGroup() == option);

        return radio;
    }

    private RadioOption(String text, JComponent comp, JComponent button, LayoutGroup label, NamedTagSet group, FocusGroupManager groupManager)
    {
        super(text, comp, button, label);

        this.option = group;
        this.group = groupManager;
    }

    /**
     * Compares by identity, so every radio whose option is not the source is deselected.
     */
    public final void onEvent(NamedTagSet source)
    {
        setSelected(source == option);
    }

    /**
     * Reads the manager's state, not this panel's own selected flag.
     */
    public final boolean isSelected()
    {
        return group.getActiveGroup() == option;
    }

    /**
     * Selection is changed only through the manager.
     */
    public final void activate()
    {
        group.setActiveGroup(option);
    }
}
