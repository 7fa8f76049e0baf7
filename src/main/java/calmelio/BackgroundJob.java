/*
 * Base class for a job whose work runs through an ActionCallback while a ProgressPanel shows a
 * waiting state. execute, on the event thread, starts the wait, schedules at most one TimerTrigger
 * and passes the applier, wrapped in a BusyTrackingTask, to the executor. onFinished stops the
 * trigger, lets the subclass finish and ends the wait. activeCount is private and is read or
 * changed only through the static helpers.
 */
package calmelio;

public abstract class BackgroundJob
{
  protected final ProgressPanel handler;
  private final ActionCallback executor;
  private TimerTrigger progressListener;
  private int activeCount;

  protected abstract void runTask();

  protected abstract void finishTask();

  protected BackgroundJob(boolean showProgress, ActionCallback executor)
  {
    Preconditions.requireNonNull(executor);

    this.handler = new ProgressPanel(showProgress);
    this.executor = executor;
  }

  protected void onCompleted(boolean cancelled)
  {
  }

  protected final void execute(String name, Applier applier)
  {
    EdtUtils.assertEventThread();
    Preconditions.requireNonNull((Object)name);
    Preconditions.requireNonNull(applier);

    this.handler.startWaiting();
    // Only one trigger is created while one is pending, so overlapping execute calls share it;
    // cancel clears the field so the next call schedules a fresh one.
    if (this.progressListener == null) {
      this.progressListener = new TimerTrigger(this, name);
      this.progressListener.schedule();
    }

    ProxyOption option = new ProxyOption(this);
    this.executor.handle(new BusyTrackingTask(applier, this), this.handler, option);
  }

  protected final void cancel()
  {
    if (this.progressListener != null) {
      this.progressListener.cancel();
      this.progressListener = null;
    }
  }

  protected void onFinished(boolean cancelled)
  {
    // A job that ends before the progress shows must not show it afterwards.
    cancel();
    finishTask();

    this.handler.stopWaiting();

    onCompleted(true);
  }

  static int incrementActive(BackgroundJob job)
  {
    // Returns the count from before the increment, as post-increment does; decrementActive works
    // the same way.
    return job.activeCount++;
  }

  static int decrementActive(BackgroundJob job)
  {
    return job.activeCount--;
  }

  static int getActive(BackgroundJob job) {
    return job.activeCount;
  }
}
