/*
 * Supplies a new FileComparatorRegistry object on every createResult call.
 */
package calmelio;

final class ComparatorRegistryProvider implements ResultSupplier {
    public final Persistable createResult() {
        return new FileComparatorRegistry();
    }
}
