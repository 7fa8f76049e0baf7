package calmelio;

import javax.swing.SwingUtilities;

public final class ActionRunner3 implements Runnable {
    private final StateHolder context;
    private final RepositoryPanel model;
    private final ComparePanel2 store;
    private final ReportCache cache;
    private WrapperList action;

    public ActionRunner3(StateHolder ctx, RepositoryPanel tm, ComparePanel2 oc, ReportCache c) {
	context = ctx;
	model = tm;
	store = oc;
	cache = c;
    }

    public final void setAction(WrapperList a) { action = a; }

    /**
     * Does nothing until an action is set. The cache is cleared before the action updates, and the
     * model refresh is queued on the Swing event thread afterwards.
     */
    public final void run() {
	if (action == null) {
	    return;
	}
	cache.clear();
	action.updateAll(context);
	SwingUtilities.invokeLater(new ModelUpdateTask2(this));
    }

    
    static WrapperList getAction(ActionRunner3 a) { return a.action; }
    static RepositoryPanel getModel(ActionRunner3 a) { return a.model; }
    static ComparePanel2 getStore(ActionRunner3 a) { return a.store; }
}
