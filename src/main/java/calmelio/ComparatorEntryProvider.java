/*
 * Supplies a new ComparatorEntry object on every createResult call.
 */
package calmelio;

final class ComparatorEntryProvider implements ResultSupplier {
    public final Persistable createResult() {
        return new ComparatorEntry();
    }
}
