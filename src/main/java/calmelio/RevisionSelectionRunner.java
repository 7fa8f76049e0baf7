/*
 * Runnable that, when run, asks the file of the given check-out listener to select the revision
 * named by the stored argument.
 */
package calmelio;

final class RevisionSelectionRunner implements Runnable {

    private CheckOutListener target;
    private String argument;

    RevisionSelectionRunner(final CheckOutListener target, final String argument) {
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        CheckOutListener.getFile(this.target).selectRevision(this.argument);
    }
}
