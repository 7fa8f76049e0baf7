/*
 * Tracks Swing frames and the dialogs shown over them, and hands out ResultHandler3 objects bound
 * to no frame, to a given frame, or to a registered frame that has its own dialog stack. One
 * shared instance holds the per-frame stacks, a window list and a global dialog stack, and the
 * static accessors expose this state to the classes working with it. openModal pushes a dialog
 * onto a list while it is shown and pops it afterwards, so the head of the list is the current
 * dialog.
 */
package calmelio;

import java.awt.Window;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

public final class ContextRegistry
{
    public static final ContextRegistry INSTANCE = new ContextRegistry();

    /**
     * Maps each frame registered through createWindowContext to its own dialog stack.
     */
    private final Map contexts = new HashMap();

    private final List windows = new LinkedList();

    private final List stack =  new LinkedList();

    /**
     * Handler with a null frame, used when no frame is involved.
     */
    private final ResultHandler3 defaultContext = new SwingDialogHost(this, null);

    private final WindowListener windowListener = new WindowOrderTracker(this);

    private JFrame fallbackFrame;

    public final ResultHandler3 getDefaultContext()
    {
        return defaultContext;
    }

    /**
     * Creates a context for the given window.
     * @param component The window
     * @return A swing dialog facade for the window
     */

    public final synchronized ResultHandler3 getContext(JFrame component)
    {
        Preconditions.requireNonNull(component);

        return new SwingDialogHost(this, component);
    }

    public final synchronized ResultHandler3 createWindowContext(JFrame component)
    {
        Preconditions.requireNonNull(component);
        // Each frame may be registered only once; a second registration fails this check.
        Preconditions.check(!contexts.containsKey(component), "");

        component.addWindowListener(windowListener);

        List stack =  new LinkedList();
        ResultHandler3 facade = new WindowPresenter(this, stack, component);

        contexts.put(component, stack);

        return facade;
    }

    // Keeps the dialog on top of the given list while it is shown
    static void openModal(QDialogBase dialog, boolean modal, Window owner, List hint)
    {
        SettingsDialog dlg = SettingsDialog.createFor(dialog, owner);

        // Inserting at index 0 makes the newest dialog the head of the list.
        hint.add(0, dlg);

        try
        {
            SettingsDialog.applyModality(dlg, modal);
        }
        finally
        {
            // The finally block pops the head even if showing the dialog throws, and checks that
            // it is the same dialog, so nested openModal calls must unwind in reverse order.
            SettingsDialog entry = (SettingsDialog) hint.remove(0);
            Preconditions.check(entry == dlg, "");
        }
    }

    static SettingsDialog topDialog(ContextRegistry registry)
    {
        // Returns null when no dialog is on the global stack.
        return (registry.stack.size() > 0) ? (SettingsDialog) (registry.stack.get(0)) : null;
    }

    static List getWindows(ContextRegistry registry)
    {
        return registry.windows;
    }

    static Map getContexts(ContextRegistry registry)
    {
        return registry.contexts;
    }

    static List getStack(ContextRegistry registry)
    {
        return registry.stack;
    }

    static Window fallbackWindow(ContextRegistry registry)
    {
        // The hidden frame is created once and then reused; on macOS none is created, so null is
        // returned.
        if (registry.fallbackFrame == null && !PlatformInfo.isMacOs())
        {
            registry.fallbackFrame = new JFrame();
            registry.fallbackFrame.setIconImage(UiResources.getWindowImage());
            registry.fallbackFrame.setVisible(false);

            return registry.fallbackFrame;
        }
        else
        {
            return registry.fallbackFrame;
        }
    }

}
