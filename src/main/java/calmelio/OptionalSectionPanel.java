package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Shows a component that can be toggled between an enabled
 * and a disabled state.
 */
public class OptionalSectionPanel extends LabeledComponentBase {

    // the component that makes up the body of this component
    private final LabeledComponentBase inner;

    // whether the wrapper shows a check-box
    private final boolean checkable;
    /**
     * The wrapper owns the action and the button for this section.
     */
    private final KeyboardActionBase wrapper;
    /**
     * The action is enabled only while this section is visible and this flag is true.
     */
    private boolean active = true;

    /**
     * Constructs an optional component.
     *
     * @param   inner               the component to show or hide
     * @param   checkable           passed to the wrapper when building
     *                              the component
     */
    public OptionalSectionPanel(final LabeledComponentBase inner, final boolean checkable) {
        super(inner.getTitle());
        Preconditions.requireNonNull(inner);

        // initialize fields
        this.inner = inner;
        // Stored until createComponent() passes it to the wrapper.
        this.checkable = checkable;

        // wrap in action base class
        this.wrapper = new DelegatingAction(this);
    }


    /**
     * Returns the component to show.
     *
     * @return  the component to show
     */
    protected final JComponent createComponent() {
        // bind "space key" of main component
        // to "perform action" method, if applicable
        this.wrapper.bindSpaceKey(inner.getHelpComponent());

        // The space key is bound before wrapping, so the inner component can trigger the action.
        return this.wrapper.wrapWithButton(inner.getHelpComponent(), checkable);
    }


    /**
     * Indicates whether the inner component is valid.
     *
     * @return  a flag indicating whether the component is valid
     */
    public final boolean isValid() {
        return inner.isValid();
    }


    /**
     * Indicates whether the status of the inner component has
     * changed.
     *
     * @return  a flag indicating whether the component has changed
     */
    public final boolean isDirty() {
        return inner.isDirty();
    }


    /**
     * To be called when the visibility flag changes.
     */
    protected final void onVisibilityChanged() {
        super.onVisibilityChanged();
        // The inner component follows the visibility of this section.
        final boolean d = this.isVisible();

        // update inner component
        this.inner.setVisible(d);

        // update state of the action
        this.wrapper.getAction().setEnabled(d && this.active);
    }


    /**
     * Enables or disables the action of this component.
     *
     * @param   active          a flag indicating whether the
     *                          action should be active
     *                          (the default is true)
     */
    final void setActive2(final boolean active) {
        // Setting the same value again does nothing.
        if (this.active == active) {
            return;
        }

        this.active = active;
        // Recomputes the enabled state of the action. This also runs the visibility handling of
        // the base class and sets the visibility of the inner component again.
        this.onVisibilityChanged();
    }


    /**
     * Returns the wrapped component.
     *
     * @return  the wrapped component
     */
    public final LabeledComponentBase getInner() {
        return this.inner;
    }


    /**
     * Returns the main action of this section.
     *
     * @return  the main action
     */
    protected final SmartAction getValueComponent() {
        return this.wrapper.getAction();
    }


    /**
     * Returns the button component of this component.
     *
     * @return  the button component
     */
    public final JButton getButton() {
        return this.wrapper.getButton();
    }


    // called by the wrapper when its action is performed
    protected void performAction() {
        // The action of the wrapper ends up here and is reported as a change.
        fireChange();
    }
}
