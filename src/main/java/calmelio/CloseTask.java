package calmelio;

final class CloseTask implements Runnable {
    // instance data
    private CheckboxStateListener           target;

    // methods

    CloseTask(CheckboxStateListener listener) {
        target = listener;
    }

    /**
     * The owner is reloaded before the change fires, so listeners see the reloaded state.
     */
    public final void run() {
        ComboBoxField.reload(target.owner, false);
        target.owner.fireChange();
    }
}
