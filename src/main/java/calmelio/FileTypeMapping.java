package calmelio;

/**
 * Maps a file-name pattern to one of the three file-type keys. The pattern is fixed, but the type
 * can be reassigned.
 */
final class FileTypeMapping {
    public static final StringKey TEXT_FILE =
            new StringKey("Text File", null);
    public static final StringKey BINARY_FILE =
            new StringKey("Binary File", null);
    public static final StringKey IGNORE =
            new StringKey("Ignore", null);

    private final String pattern;
    private StringKey fileType;

    public FileTypeMapping(String pattern, StringKey fileType) {
        this.pattern = pattern;
        this.fileType = fileType;
    }

    public final String toString() {
        // Joins pattern and type with no separator.
        return new StringBuffer().append(pattern).append(fileType).toString();
    }

    public final String getPattern() {
        return pattern;
    }

    public final StringKey getFileType() {
        return fileType;
    }

    public final void setFileType(StringKey fileType) {
        this.fileType = fileType;
    }
}
