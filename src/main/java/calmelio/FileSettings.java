package calmelio;

/**
 * How the files of an add go to the repository: as text, as binary or detected per file, and the
 * keyword substitution of the text files.
 */
class FileSettings {
    private final FileKeywordMode mode;
    private final KeywordExpansion keywordMode;

    public FileSettings(FileKeywordMode mode, KeywordExpansion keywordMode) {
        this.mode = Preconditions.requireNonNull(mode);
        this.keywordMode = Preconditions.requireNonNull(keywordMode);
    }

    public final FileKeywordMode getMode() {
        return mode;
    }

    public final KeywordExpansion getKeywordMode() {
        return keywordMode;
    }
}
