package calmelio;

/**
 * The "Name" column of the project tables: each row is a project's {@link RepositoryRoot},
 * shown by its name.
 */
final class ProjectNameColumn extends TextOnlyColumn {

    static ProjectNameColumn create() {
        return new ProjectNameColumn();
    }

    private ProjectNameColumn() {
        super("Name");
    }

    protected final String formatValue(Object item) {
        return ((RepositoryRoot) item).getName();
    }
}
