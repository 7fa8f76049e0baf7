/*
 * A Runnable that passes the flag captured at construction to target.setActive when it is run.
 */
package calmelio;

final class DeferredFlagSetter implements Runnable {
  private ProjectSet target;
  private boolean enabled;

  DeferredFlagSetter(ComparisonRunner comparisonRunner, ProjectSet target, boolean enabled) {
    this.target = target;
    this.enabled = enabled;
  }

  public final void run() {
    target.setActive(enabled);
  }
}
