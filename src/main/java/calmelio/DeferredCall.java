/*
 * Runnable that passes its stored dialog to the presenter's handle method when run; both are fixed
 * at construction, so the call can be queued and run later.
 */
package calmelio;

final class DeferredCall implements Runnable {
    private QDialogBase dialog;
    private WindowPresenter presenter;

    DeferredCall(WindowPresenter windowPresenter, QDialogBase panel) {
        this.presenter = windowPresenter;
        this.dialog = panel;
    }

    public final void run() {
        this.presenter.handle(this.dialog);
    }
}
