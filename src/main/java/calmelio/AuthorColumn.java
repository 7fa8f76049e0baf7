package calmelio;

/**
 * Column of the file table showing the author of each file's revision; values must be FileNode2.
 */
final class AuthorColumn extends LabelColumn2 {
    public AuthorColumn() {
        super("Author");
    }

    protected final String formatValue(Object value) {
        return ((FileNode2) value).getEntryAuthor();
    }
}
