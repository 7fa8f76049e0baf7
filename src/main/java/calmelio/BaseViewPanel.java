/*
 * Abstract base for view panels on a ManagedActionSet. Subclasses supply an action, a popup menu
 * and a component wrapper. The constructor forwards registry, context and key binding map to the
 * parent in that order.
 */
package calmelio;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Base for views that provide an action, a popup menu and a component wrapper.
 */
public abstract class BaseViewPanel extends ManagedActionSet
{
    public abstract SmartAction createAction();

    public abstract JPopupMenu createPopupMenu();

    public abstract JComponent wrapComponent(JComponent comp);

    /**
     * Helper for subclasses that builds an ApplyPage action over the observable and tree table
     * panel and gives it the shared recursive icon.
     */
    protected static SmartAction createView(Observable os, TreeTablePanel treeTablePanel)
    {
        final ApplyPage action = new ApplyPage(os, treeTablePanel);
        action.setSmallIcon(IconCache.getInstance().getRecursiveIcon());
        return action;
    }

    protected BaseViewPanel(KeyBindingRegistry registry, KeyBindingMap name, TaskRegistry context)
    {
        super(registry, context, name);
    }
}
