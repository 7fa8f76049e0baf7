/*
 * Table column that shows each ConnectionSpec row value by its cache key; a value of another type
 * makes the cast throw.
 */
package calmelio;

final class OpPathColumn extends TextOnlyColumn {
    OpPathColumn(
        RepositoryProfilesDialog repositoryProfilesDialog,
        String name
    ) {
        super(name);
    }

    @Override
    protected final String formatValue(Object value) {
        ConnectionSpec op = (ConnectionSpec) value;
        return op.getCacheKey();
    }
}
