/*
 * Abstract base for actions on a JTextComponent that wrap an existing Action, either given
 * directly or fetched from the component's ActionMap by key.
 */
package calmelio;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

abstract class TextComponentAction
    extends ComponentActionItem
{
    protected abstract boolean isEnabledFor(final JTextComponent component);

    public TextComponentAction(final String name,
                                      final JTextComponent owner,
                                      final Action action)
    {
        super(name, owner, action);
        // The enabled state is set once here; isEnabledFor runs before subclass fields are
        // initialized, so it may rely only on its argument.
        setEnabled(isEnabledFor(owner));
    }

    //---------------------------------------------------------------------------

    public TextComponentAction(final String name,
                                      final JTextComponent owner,
                                      final String actionKey)
    {
        this(name, owner, owner.getActionMap().get(actionKey));
    }
}
