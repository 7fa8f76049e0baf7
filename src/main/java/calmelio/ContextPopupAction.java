package calmelio;

/**
 * Action that is performed with the current ContextPopup.
 */
public abstract class ContextPopupAction extends SmartAction {
    protected abstract void perform(ContextPopup cp);

    protected ContextPopupAction() {
    }

    public final void performAction() {
        perform(ContextPopup.getCurrent());
    }
}
