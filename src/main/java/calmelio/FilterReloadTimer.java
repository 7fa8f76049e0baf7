/*
 * Reloads the TreeViewController it was built with each time DelayTimer calls run, using the 200
 * and true it passes to DelayTimer.
 */
package calmelio;

final class FilterReloadTimer extends DelayTimer {
    private TreeViewController owner;

    FilterReloadTimer(TreeViewController treeViewController, int n, boolean b) {
        super(200, true);
        this.owner = treeViewController;
    }

    @Override
    protected final void run() {
        this.owner.reload();
    }
}
