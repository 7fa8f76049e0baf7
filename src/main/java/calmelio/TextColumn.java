package calmelio;

/**
 * Column of a table whose rows are the columns of a {@link ColumnSelection}: it shows their
 * names.
 */
final class TextColumn extends TextOnlyColumn {
    private final ColumnSelection selection;

    private TextColumn(String title, ColumnSelection selection) {
        super(title);
        this.selection = selection;
    }

    static SortableColumn create(String title, ColumnSelection selection) {
        return new TextColumn(title, Preconditions.requireNonNull(selection));
    }

    protected final String formatValue(Object column) {
        return selection.getName(column);
    }
}
