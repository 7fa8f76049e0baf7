package calmelio;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Shows dialogs on the event dispatch thread, using the topmost suitable
 * window as their parent. */
final class SwingDialogHost implements ResultHandler3 {
    private final JFrame frame;
    private ContextRegistry dialogs;

    SwingDialogHost(ContextRegistry dialogs, JFrame frame) {
        this.dialogs = dialogs;
        this.frame = frame;
    }

    /**
     * {@inheritDoc}
     */
    public final int handle(QDialogBase dialog) {
        Preconditions.requireNonNull(dialog);
        // Off the event thread, the call blocks in runAndWait until the runnable has run, so
        // getLevel below is read afterwards in both branches.
        if (SwingUtilities.isEventDispatchThread()) {
            ContextRegistry.openModal(dialog, false, findParentWindow(),
                    ContextRegistry.getStack(this.dialogs));
        } else {
            EdtUtils.runAndWait(new ActionRunnable(this, dialog));
        }
        return dialog.getLevel();
    }

    /**
     * {@inheritDoc}
     */
    public final void finish() {
        // findParentWindow asserts the event thread, so finish must be called there.
        Window parent = findParentWindow();
        if (parent != null) {
            parent.toFront();
        }
    }

    /** Prefers the topmost modal dialog, then the first window of the frame,
     * the frame itself, the first registered window and finally the default one. */
    private Window findParentWindow() {
        EdtUtils.assertEventThread();
        SettingsDialog modalDialog = ContextRegistry.topDialog(
                                                             this.dialogs);
        if (modalDialog != null) {
            return modalDialog;
        }
        List windows;
        // A frame registered with an empty list yields the frame itself; an unregistered frame
        // falls through to the global window list.
        if (this.frame != null
            && (windows = (List) ContextRegistry.getContexts(dialogs)
                                    .get(this.frame)) != null) {
            if (windows.size() > 0) {
                return (Window) windows.get(0);
            }
            return this.frame;
        }
        if (ContextRegistry.getWindows(dialogs).size() > 0) {
            return (Window) ContextRegistry.getWindows(dialogs).get(0);
        }
        return ContextRegistry.fallbackWindow(dialogs);
    }
}
