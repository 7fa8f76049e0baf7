/*
 * Supplies a NodeStatusProvider on request.
 */
package calmelio;

public interface ResourceProvider {
  public NodeStatusProvider getResource();
}
