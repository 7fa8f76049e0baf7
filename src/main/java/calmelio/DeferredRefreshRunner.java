package calmelio;

/**
 * Reloads the directory of a {@link DeferredRefresh}'s panel, unless a reload is held off.
 */
final class DeferredRefreshRunner implements Runnable {
  private final DeferredRefresh refresh;

  DeferredRefreshRunner(final DeferredRefresh refresh) {
    this.refresh = refresh;
  }

  public final void run() {
    FileSelectionPanel.getActions(refresh.list).tryLock();
  }
}
