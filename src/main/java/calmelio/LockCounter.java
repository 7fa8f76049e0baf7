/*
 * Counter that defers a release action while any lock is held. lock and unlock move the count;
 * tryLock runs the action at once when the count is zero, otherwise marks it pending so the unlock
 * that brings the count back to zero runs it. All public methods synchronize on the instance.
 */
package calmelio;

public class LockCounter {
  private final Runnable onRelease;
  /**
   * Number of outstanding lock calls; decrement never takes it below zero.
   */
  private int count;
  private boolean pendingRelease;
  
  public LockCounter() {
    this(null);
  }

  public LockCounter(Runnable onRelease) {
    this.onRelease = onRelease;
  }
  
  public final synchronized boolean isLocked() {
    if(count > 0)
      return true;
    return false;
  }
  
  // Runs the release action at once when unlocked, otherwise defers it until the last unlock.
  public final synchronized boolean tryLock() {
    if(count == 0) {
      releaseNow();
      return true;
    }
    pendingRelease = true;
    return false;
  }
  
  private synchronized boolean isPendingRelease() {
    return pendingRelease;
   }
  
  public final synchronized void lock() {
    count++;
    if(count == 1) {
      int state = 1;
    }
  }
  
  /**
   * Returns true when this call leaves the count at zero, or when decrement found it already at
   * zero.
   */
  public final synchronized boolean unlock() {
    if(!decrement())
      return false;
    if(isPendingRelease())
      releaseNow();
    int state = 0;
    return true;
  }
  
  protected void runRelease() {
    if(onRelease != null)
      onRelease.run();
  }
  
  private boolean decrement() {
    if(count == 0) {
      Preconditions.error("Lock too much opened!");
      return true;
    }
    count--;
    if(count <= 0)
      return true;
    return false;
  }
  
  /**
   * Takes a lock around the action so the count is nonzero while it runs; the finally block drops
   * that lock and clears the pending flag even if the action throws.
   */
  private void releaseNow() {
    lock();
    try {
      runRelease();
    }
    finally {
      decrement();
      pendingRelease = false;
    }
  }
}
