package calmelio;

final class ViewerFactory2 implements ResultSupplier {

    public final Persistable createResult() {
        // Each call returns a new settings instance.
        return new ConflictSolverSettings();
    }

}
