package calmelio;

/**
 * Column of the file table showing the author of each file's revision; values must be WorkingFileNode.
 */
final class AuthorColumn extends TextOnlyColumn {
    public AuthorColumn() {
        super("Author");
    }

    protected final String formatValue(Object value) {
        return ((WorkingFileNode) value).getEntryAuthor();
    }
}
