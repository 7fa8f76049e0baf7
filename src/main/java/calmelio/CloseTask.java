package calmelio;

final class CloseTask implements Runnable {
    // instance data
    private CheckboxStateListener           target;

    // methods

    CloseTask(CheckboxStateListener listener) {
        target = listener;
    }

    /**
     * The owner takes item events again before the change fires.
     */
    public final void run() {
        ComboBoxField.setSelecting(target.owner, false);
        target.owner.fireChange();
    }
}
