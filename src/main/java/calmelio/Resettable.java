/*
 * Declares a single no-argument reset operation for implementers.
 */
package calmelio;

public interface Resettable {
  void reset();
}
