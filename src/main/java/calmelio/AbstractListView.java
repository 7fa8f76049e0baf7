package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Action that stands for an action of the focused editor's undo manager: it runs that action and
 * follows its enabled state, switching over whenever the focus moves to another editor.
 */
public abstract class AbstractListView extends SmartAction implements FocusedEditorListener, PropertyChangeListener
{
    private final FocusGroup editors;
    private SmartAction delegate;

    protected AbstractListView(PanelProvider view)
    {
        this.editors = view.getPanel();
        editors.addListener(this);
        refresh2();
    }

    /**
     * Returns the action of the given undo manager that this action stands for.
     */
    protected abstract SmartAction getViewFor(DocumentUndoManager mgr);

    public final void refresh2()
    {
        final Editor editor = editors.getFocusedComponent();
        final SmartAction action = editor != null ? getViewFor(editor.getUndoManager()) : null;
        if (delegate != null)
        {
            delegate.removePropertyChangeListener(this);
        }
        delegate = action;
        if (action != null)
        {
            action.addPropertyChangeListener(this);
        }
        setEnabled(action != null && action.isEnabled());
    }

    public final void propertyChange(PropertyChangeEvent event)
    {
        if ("enabled".equals(event.getPropertyName()))
        {
            setEnabled(delegate.isEnabled());
        }
    }

    public final void performAction()
    {
        if (delegate != null)
        {
            delegate.performAction();
        }
    }
}
