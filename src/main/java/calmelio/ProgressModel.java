/*
 * Links a long-running job to the status bar: progress values and messages are forwarded to it,
 * and a stop action is offered that starts disabled. The selected state lives in a pending flag,
 * read and written under this object's lock. Each change is also passed to an EnableRunnable that
 * runs on the event thread.
 */
package calmelio;

public final class ProgressModel implements DoubleListener, JobCancelFlag {

    private final StatusBar model;
    private final SmartAction stopAction;
    private final PendingFlag state = new PendingFlag();
    
    public ProgressModel(StatusBar model) {
        Preconditions.requireNonNull(model);
        this.model = model;
        SmartAction stopAction = new StopProgressAction(this);
        stopAction.setSmallIcon(IconCache.getInstance().getStopIcon());
        stopAction.setEnabled(false);
        this.stopAction = stopAction;
    }
    
    public final boolean isSelected() {
        synchronized (this) {
            return state.isSelected();
        }
    }
    
    public final void setSelected(final boolean enabled) {
        synchronized (this) {
            state.setSelected(enabled);
        }
        // The flag is updated under the lock first; the runnable is then run on the event thread,
        // and this call waits for it to finish.
        EdtUtils.runAndWait(new EnableRunnable(this, enabled));
    }
    
    public final void perform() {
        // Resets the pending flag, then clears the selection through setSelected so that the
        // event-thread update runs as well.
        state.reset();
        setSelected(false);
    }

    public final void setValue(double value) {
        model.setValue(value);
    }

    public final void accept(String message) {
        model.accept(message);
    }
    
    public final SmartAction getStopAction() {
        return stopAction;
    }

    static PendingFlag stateOf(ProgressModel progress) {
        return progress.state;
    }

    static SmartAction stopActionOf(ProgressModel progress) {
        return progress.stopAction;
    }

}
