/*
 * Pairs a remote file path with one boolean flag; both fields are final and set only by the
 * constructor.
 */
package calmelio;

public final class FileFlag {
    public FileFlag(RemoteFilePath fileInfo, boolean flag) {
        file = fileInfo;
        this.flag = flag;
    }

    public final RemoteFilePath getFile() {
        return file;
    }

    public final boolean isFlagged() {
        return flag;
    }

    private final RemoteFilePath file;
    private final boolean flag;
}
