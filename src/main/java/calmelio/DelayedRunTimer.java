/*
 * Timer task that, each time it runs, sets its ProgressIndicator owner's fraction from that
 * owner's current progress.
 */
package calmelio;

final class DelayedRunTimer extends DelayTimer {

    private ProgressIndicator owner;

    DelayedRunTimer(ProgressIndicator owner, int delayMS, boolean repeat) {
        super(500, false);
        this.owner = owner;
    }

    public final void run() {
        owner.setFraction(ProgressIndicator.getProgressOf(owner));
    }
}
