/*
 * Supplies a new ConflictSolverSettings on every call, as creator of persisted objects.
 */
package calmelio;

final class ConflictSolverSettingsFactory implements ResultSupplier {

    public final Persistable createResult() {
        return new ConflictSolverSettings();
    }

}
