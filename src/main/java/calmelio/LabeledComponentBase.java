/*
 * Pairs a colon label with a component that the subclass builds lazily. The label exists from
 * construction; the component is made on the first getHelpComponent call, and the label is then
 * linked to its first focusable child. Visibility changes enable or disable the label and
 * component together.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

public abstract class LabeledComponentBase extends VisibleComponent
{
    private final String title;

    private final JLabel label;
    private JComponent component;

    protected LabeledComponentBase(final String title)
    {
        // Must be constructed on the event dispatch thread.
        EdtUtils.assertEventThread();

        this.title = title;
        label = ColonLabel.create(title, this);
    }

    protected abstract JComponent createComponent();

    public final JComponent getComponent()
    {
        return label;
    }

    public final JComponent getHelpComponent()
    {
        // Built once; later calls return the same instance.
        if (component == null)
        {
            component = createComponent();
            label.setLabelFor(ComponentUtils.findFocusable(component));
        }

        return component;
    }

    protected void onVisibilityChanged()
    {
        final boolean enabled;
        enabled = isVisible();

        // getHelpComponent is used rather than the field, so a component not yet built is created
        // here first.
        getHelpComponent().setEnabled(enabled);
        label.setEnabled(enabled);
    }

    public void addToBuilder(final MnemonicAssigner builder)
    {
        builder.addLabel(label);
    }

    public final String getTitle()
    {
        return title;
    }
}
