/*
 * Carries one enabled flag and, when run, applies it to the stop action that
 * ProgressModel.stopActionOf returns for the owner.
 */
package calmelio;

final class EnableRunnable implements Runnable {
    private boolean enabled;
    private ProgressModel owner;

    EnableRunnable(ProgressModel owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    public final void run() {
        ProgressModel.stopActionOf(this.owner).setEnabled(enabled);
    }
}
