/*
 * Adds no methods to BaseListener and serves as a distinct listener type.
 */
package calmelio;

public interface RevisionListener extends BaseListener {
}
