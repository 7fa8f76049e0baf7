/*
 * Action tied to whichever editor has focus in a panel. It registers itself as a listener on the
 * panel. It is enabled only when an editor is focused and the subclass accepts it, and performing
 * it runs the subclass step on that editor.
 */
package calmelio;

public abstract class SelectionEnabledAction extends SmartAction implements FocusedEditorListener
{

    protected SelectionEnabledAction(PanelProvider source)
    {
        Preconditions.requireNonNull(source);
        this.source = source;
        source.getPanel().addListener(this);
    }

    public final void performAction()
    {
        Editor editor;
        // With no focused editor, performing does nothing.
        if((editor = source.getPanel().getFocusedComponent()) == null)
        {
            return;
        } else
        {
            perform(editor);
            return;
        }
    }

    public final void refresh2()
    {
        updateEnabled();
    }

    protected final void updateEnabled()
    {
        Editor editor = source.getPanel().getFocusedComponent();
        // A focused editor is checked by the subclass; with none, the action is disabled without
        // asking the subclass.
        boolean isEnabled = editor != null && isApplicable(editor);
        setEnabled(isEnabled);
    }

    protected abstract boolean isApplicable(Editor editor);

    protected abstract void perform(Editor editor);

    private final PanelProvider source;
}
