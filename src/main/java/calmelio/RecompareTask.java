/*
 * Recompares in one pass: with no WrapperList set, run does nothing; otherwise it clears the
 * report cache, updates every wrapper against the state holder, and then queues a
 * ShowComparisonsTask, given this task, which the static getters serve.
 */
package calmelio;

import javax.swing.SwingUtilities;

public final class RecompareTask implements Runnable {
    private final StateHolder context;
    private final RepositoryPanel model;
    private final SideBySideComparePanel store;
    private final ReportCache cache;
    private WrapperList action;

    public RecompareTask(StateHolder ctx, RepositoryPanel tm, SideBySideComparePanel oc, ReportCache c) {
	context = ctx;
	model = tm;
	store = oc;
	cache = c;
    }

    public final void setAction(WrapperList a) { action = a; }

    public final void run() {
	if (action == null) {
	    return;
	}
	cache.clear();
	action.updateAll(context);
	// The display step always runs later on the Swing event thread, whichever thread called run.
	SwingUtilities.invokeLater(new ShowComparisonsTask(this));
    }

    
    static WrapperList getAction(RecompareTask a) { return a.action; }
    static RepositoryPanel getModel(RecompareTask a) { return a.model; }
    static SideBySideComparePanel getStore(RecompareTask a) { return a.store; }
}
