/*
 * Shows dialogs as a result handler. On the event dispatch thread, handle opens the dialog through
 * ContextRegistry.openModal; from any other thread, it runs a DeferredCall with
 * EdtUtils.runAndWait. It then returns the dialog's level. finish brings the chosen owner window
 * to the front.
 */
package calmelio;

import java.awt.Window;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

final class WindowPresenter implements ResultHandler3 {
    private List windows;
    private JFrame frame;
    private ContextRegistry owner;

    WindowPresenter(ContextRegistry owner, List windows, JFrame frame) {
        this.owner = owner;
        this.windows = windows;
        this.frame = frame;
    }

    public final int handle(QDialogBase dlg) {
        Preconditions.requireNonNull(dlg);
        if (SwingUtilities.isEventDispatchThread()) {
            ContextRegistry.openModal(dlg, true, findWindow(), windows);
        } else {
            EdtUtils.runAndWait(new DeferredCall(this, dlg));
        }
        return dlg.getLevel();
    }

    public final void finish() {
        findWindow().toFront();
    }

    /**
     * Must run on the event dispatch thread. It picks the topmost open dialog, else the first
     * listed window, else the frame.
     */
    private Window findWindow() {
        EdtUtils.assertEventThread();

        SettingsDialog openDialog = ContextRegistry.topDialog(owner);
        if (openDialog != null) {
            return openDialog;
        }

        if (windows.size() > 0) {
            return (Window) windows.get(0);
        }
        return frame;
    }
}
