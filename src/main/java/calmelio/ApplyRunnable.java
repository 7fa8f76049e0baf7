/*
 * Finishes a load when run: it passes the launcher's startup argument, the target filter and the
 * stored entries to the command handler's finishLoad.
 */
package calmelio;

import java.util.SortedSet;

final class ApplyRunnable implements Runnable {
    private AppModel controller;
    private SortedSet entries;
    private Filter2 target;
    private CalmeLioLauncher owner;

    ApplyRunnable(
        final CalmeLioLauncher owner, final AppModel controller,
        final Filter2 target, final SortedSet entries) {

        this.owner = owner;
        this.controller = controller;
        this.target = target;
        this.entries = entries;
    }

    /**
     * The startup argument is read from the owner at run time, not when this object is built.
     */
    public final void run() {
        controller.getCommandHandler().finishLoad(CalmeLioLauncher
                .getStartupArgument(owner), target, entries);
    }
}
