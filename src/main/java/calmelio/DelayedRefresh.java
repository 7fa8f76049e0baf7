/*
 * Timer task that flushes the owning output panel's buffered output each time it runs.
 */
package calmelio;

final class DelayedRefresh extends DelayTimer {
    private OutputPanel owner;

    DelayedRefresh(OutputPanel owner, int delay, boolean repeats) {
        super(100, false);
        this.owner = owner;
    }

    public final void run() {
        OutputPanel.flushBuffer(this.owner);
    }
}
