/*
 * Runnable that calls RepositoryEditDialog.updateState for its dialog each time it runs.
 */
package calmelio;

final class OwnerRunnable implements Runnable {
    private RepositoryEditDialog owner;

    OwnerRunnable(final RepositoryEditDialog owner) {
        this.owner = owner;
    }

    public final void run() {
        RepositoryEditDialog.updateState(owner);
    }
}
