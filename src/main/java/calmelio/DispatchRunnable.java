package calmelio;

final class DispatchRunnable implements Runnable {

    private Revision entry;
    private EventForwarder2 owner;

    DispatchRunnable(EventForwarder2 owner, Revision entry) {
        this.owner = owner;
        this.entry = entry;
    }

    /**
     * Looks up the model of the owner's target and executes the stored entry on it.
     */
    public final void run() {
        AbstractDataProvider88 model = RefreshAction7.getModel(this.owner.target);
        model.execute(entry);
    }

}
