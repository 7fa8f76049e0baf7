package calmelio;

import java.io.File;

/**
 * Pairs a file with the root it belongs to. Display name and status stay null until package code
 * sets them.
 */
public final class LocalFileEntry implements Provider {

    private final RemoteFilePath root;
    private final File file;
    private String displayName;
    private EntryLine status;

    /**
     * Create a new file entry.
     *
     * @param root the file root this file relates to
     * @param file the file being represented
     */
    public LocalFileEntry(RemoteFilePath root, File file) {
        // Root and file are checked here because every other method reads them without a null
        // check.
        ValidationChecks.checkNotNull(root);
        ValidationChecks.checkNotNull(file);
        this.root = root;
        this.file = file;
    }

    /**
     * Retrieve the file root corresponding to this file.
     *
     * @return a file root
     */
    public final RemoteFilePath getProvider() {
        return root;
    }

    /**
     * Print out this in a readable way.
     *
     * @return a string representation of this object
     */
    public final String toString() {
        StringBuffer result;

        result = new StringBuffer();
        // Before setDisplayName is called this prints "null", because StringBuffer appends null
        // strings as that text.
        result.append(displayName);
        result.append("  ");
        if ((file == null) ? false : file.isDirectory()) {
            result.append("Directory ");
        }
        result.append((file != null) ? file.getAbsolutePath() : "null");
        return result.toString();
    }

    /**
     * Retrieve the file corresponding to this file.
     *
     * @return the file
     */
    public final File getFile() {
        return file;
    }

    /**
     * Retrieve the status of the file.
     *
     * @return the status of the file
     */
    public final EntryLine getStatus() {
        return status;
    }

    /**
     * Retrieve the name of the file.
     *
     * @return the name of the file
     */
    public final String getDisplayName() {
        return displayName;
    }

    /**
     * Update the status of the file.
     *
     * @param status the new file status
     */
    final void setStatus(EntryLine status) {
        // Package-private, so only code in this package changes the status.
        this.status = status;
    }

    /**
     * Update the displayable name of the file.
     *
     * @param displayName a file name to be displayed
     */
    final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
