package calmelio;

/**
 * Action that is performed with the current ContextPopup.
 */
public abstract class SelectionAction4 extends SmartAction {
    protected abstract void perform(ContextPopup cp);

    protected SelectionAction4() {
    }

    public final void performAction() {
        perform(ContextPopup.getCurrent());
    }
}
