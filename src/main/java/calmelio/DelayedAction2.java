package calmelio;

final class DelayedAction2 extends DelayTimer {
    private TreeViewController owner;

    DelayedAction2(TreeViewController treeViewController, int n, boolean b) {
        // The refresh runs after a delay of 200 passed to DelayTimer.
        super(200, true);
        this.owner = treeViewController;
    }

    @Override
    protected final void run() {
        this.owner.reload();
    }
}
