/*
 * Supplies a single Object value on request through get.
 */
package calmelio;

public interface ValueSupplier {
	Object get();
}
