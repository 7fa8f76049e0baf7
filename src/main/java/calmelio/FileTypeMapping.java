/*
 * Pairs a fixed file-name pattern with a type token that can be changed later. Three shared tokens
 * name the text, binary and ignore types.
 */
package calmelio;

final class FileTypeMapping {
    public static final Token TEXT_FILE =
            new Token("Text File", null);
    public static final Token BINARY_FILE =
            new Token("Binary File", null);
    public static final Token IGNORE =
            new Token("Ignore", null);

    private final String pattern;
    private Token fileType;

    public FileTypeMapping(String pattern, Token fileType) {
        this.pattern = pattern;
        this.fileType = fileType;
    }

    public final String toString() {
        // Pattern and token are joined with no separator, so "*.gif" is followed directly by the
        // token's own string.
        return new StringBuffer().append(pattern).append(fileType).toString();
    }

    public final String getPattern() {
        return pattern;
    }

    public final Token getFileType() {
        return fileType;
    }

    public final void setFileType(Token fileType) {
        this.fileType = fileType;
    }
}
