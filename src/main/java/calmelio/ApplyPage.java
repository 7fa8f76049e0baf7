/*
 * Toggle action that registers with the observable and mirrors the options panel's tree mode: it
 * starts checked when the tree is enabled, and each action applies its checked state and turns
 * filtering on.
 */
package calmelio;

public final class ApplyPage extends SmartAction
{
    private final TreeTablePanel options;

    public ApplyPage(Observable observable, TreeTablePanel options)
    {
        super();

        Preconditions.requireNonNull(observable);
        this.options = Preconditions.requireNonNull(options);

        setSelectable(true);
        setSelected(options.isTreeEnabled());
        observable.register(this);
    }

    public final void performAction()
    {
        options.setTreeEnabled(isSelected());
        options.setFiltered(true);
    }
}
