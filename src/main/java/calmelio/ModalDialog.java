package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.WindowConstants;

/**
 * Dialog that keeps track of the stack of open modal dialogs.
 *  
 */
public abstract class ModalDialog extends JDialog implements DialogPaneHost {

    /**
     * Shared stack of open modal dialogs; index 0 is the top.
     */
    private static final List openModals = new ArrayList();
    
    protected abstract void buildContent();
    
    /**
     * Null when no modal dialog is tracked.
     */
    private static ModalDialog topModal() {
        if (openModals.isEmpty()) {
            return null;
        }
        return (ModalDialog) openModals.get(0);
    }
    
    /**
     * Creates a non-modal instance.
     */
    protected ModalDialog() {
        // The event thread is asserted only when isNotDebugUtils returns false.
        if (!DebugStrings.isNotDebugUtils()) {
            EdtUtils.assertEventThread();
        }
    }
    
    /**
     * Creates a new non-modal instance with an owner.
     */
    protected ModalDialog(JDialog jdialog) {
        super(jdialog);
        if (!DebugStrings.isNotDebugUtils()) {
            EdtUtils.assertEventThread();
        }
    }

    protected ModalDialog(JFrame owner) {
        super(owner);
        if (!DebugStrings.isNotDebugUtils()) {
            EdtUtils.assertEventThread();
        }
    }
    
    /**
     * Implements the <code>Task</code> interface.
     */
    public final void execute() {
        // Hiding also pops the dialog from the modal stack.
        setVisible(false);
    }
    
    /**
     * Creates a minimum-size root pane.
     *  
     * @return <code>JRootPane</code> instance.
     */
    protected JRootPane createRootPane() {
        return new MinSizeRootPane(this);
    }

    /**
     * @see java.awt.Component#toString()
     */
    public String toString() {
        return new StringBuffer().append("title: ").append(getTitle()).toString();
    }

    /**
     * Removes the dialog from the modal stack when it gets hidden.
     */
    public void setVisible(boolean v) {
        // Hidden first, then removed from the stack.
        super.setVisible(v);
        if (!v) {
            removeModal(this);
        }
    }

    /**
     * Sets the close operation, calls '<code>buildContent</code>' and adds the window listener.
     */
    public final void setup() {
        // Closing does nothing by itself, so the window listener decides how the dialog closes.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        buildContent();
        addWindowListener(new ProjectWindowListener(this));
    }
    
    protected void pushModal() {
        if (this.isModal()) {
            final ModalDialog open = topModal();
            // Pushed only if modal and the stack is empty or its owner is the current top. A modal
            // dialog owned by another window while some other modal is open is not tracked.
            if (open == null || this.getOwner() == open) {
                openModals.add(0, this);
            }
        }
    }
    
    /**
     * Make the dialog invisible, unregistering itself as a modal dialog.
     */
    protected void dismiss() {
        this.setVisible(false);
    }
    
    /**
     * Removes the given modal dialog. Must be modal and the top of the stack.
     */
    private static void removeModal(ModalDialog removed) {
        if (!removed.isModal()) {
            return;
        }
        // Removed only when it is the top; a dialog lower in the stack stays listed.
        if (removed == topModal()) {
            openModals.remove(0);
        }
    }
    
    /**
     * Removes the given dialog from the modal stack.
     */
    static void unregister(ModalDialog dialog) {
        removeModal(dialog);
    }
    
}
