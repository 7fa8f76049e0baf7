package calmelio;

/**
 * Immutable pair of a file and one boolean mark.
 */
public final class FileFlag {
    public FileFlag(RepositoryPath3 fileInfo, boolean flag) {
        file = fileInfo;
        this.flag = flag;
    }

    public final RepositoryPath3 getFile() {
        return file;
    }

    public final boolean isFlagged() {
        return flag;
    }

    private final RepositoryPath3 file;
    private final boolean flag;
}
