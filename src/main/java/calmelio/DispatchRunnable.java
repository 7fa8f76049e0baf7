package calmelio;

final class DispatchRunnable implements Runnable {

    private Revision entry;
    private TagStructureReceiver owner;

    DispatchRunnable(TagStructureReceiver owner, Revision entry) {
        this.owner = owner;
        this.entry = entry;
    }

    /**
     * Looks up the panel of the owner's target and shows the stored entry in it.
     */
    public final void run() {
        TagTreePanel model = TagTreeRefreshAction.getModel(this.owner.target);
        model.fireEvent(entry);
    }

}
