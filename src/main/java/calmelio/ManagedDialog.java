/*
 * A dialog that registers with its window policy when opening and unregisters when it closes. A
 * close request calls closeDialog and throws InvalidStateException if it refuses, which happens
 * when a set result fails to validate its sub-frames. The exit flag is true only when this dialog
 * is the policy's single window and the policy is disposable.
 */
package calmelio;

import java.util.Collection;

public abstract class ManagedDialog extends Visitor {

    private SubFrameContainer result;

    protected ManagedDialog(WindowTracker callback) {
        super(callback);
    }

    protected final void onOpening() {
        super.onOpening();
        getPolicy().register(this);
    }

    protected final void onCloseRequested()
            throws InvalidStateException {
        final Collection windows = getPolicy().getWindows();
        boolean lastWindow = (windows.size() == 1) &&
                windows.iterator().next() == this;

        if (!closeDialog(lastWindow && getPolicy().isDisposable()))
            throw new InvalidStateException();
    }

    public final SubFrameContainer getResult() {
        return this.result;
    }

    public final void setResult(SubFrameContainer result) {
        Preconditions.requireNonNull(result);
        // A result can be set at most once; a second call fails this check.
        Preconditions.check(this.result == null, "");

        this.result = result;
    }

    protected boolean closeDialog(boolean exit) {
        EdtUtils.assertEventThread();

        // Returning false here leaves the dialog visible and registered.
        if ((this.result != null) && !this.result.validateSubFrames())
            return false;

        this.setVisible(false);
        this.dispose();
        getPolicy().unregister(this);
        return true;
    }
}

// class ManagedDialog
