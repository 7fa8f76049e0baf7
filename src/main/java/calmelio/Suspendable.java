/*
 * Contract for objects whose activity can be paused with suspend and restarted with resume.
 */
package calmelio;

public interface Suspendable {
  void suspend();
  void resume();
}
