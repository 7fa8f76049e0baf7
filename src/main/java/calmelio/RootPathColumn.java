package calmelio;

/**
 * The "Root Path" column of the project manager: each row is a project's {@link RepositoryRoot},
 * shown by its root path.
 */
final class RootPathColumn extends TextOnlyColumn {
    RootPathColumn(ProjectManagerPanel panel, String name) {
        super(name);
    }

    protected final String formatValue(Object item) {
        return ((RepositoryRoot) item).getRootPath();
    }
}
