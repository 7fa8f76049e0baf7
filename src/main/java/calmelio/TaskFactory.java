/*
 * Creates a BaseFrame for a given dialog page.
 */
package calmelio;

public interface TaskFactory {
  BaseFrame create(DialogPage page);
}
