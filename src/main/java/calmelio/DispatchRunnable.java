package calmelio;

final class DispatchRunnable implements Runnable {

    private Revision entry;
    private EventForwarder2 owner;

    DispatchRunnable(EventForwarder2 owner, Revision entry) {
        this.owner = owner;
        this.entry = entry;
    }

    /**
     * Looks up the panel of the owner's target and shows the stored entry in it.
     */
    public final void run() {
        ConnectionPanel2 model = RefreshAction7.getModel(this.owner.target);
        model.fireEvent(entry);
    }

}
