/*
 * Pairs a file with a display name, both required to be non-null.
 */
package calmelio;

import java.io.File;

public final class FileResource implements CompareFileSource {
    private final File file;
    private final String name;

    public FileResource(File file, String name) {
        Preconditions.requireNonNull(file);
        Preconditions.requireNonNull((Object) name);
        this.file = file;
        this.name = name;
    }

    public final File getFile() {
        return this.file;
    }

    public final String getPath() {
        // Returns the name given at construction, not the file's own path.
        return this.name; 
    }

    public final boolean isValid() {
        // True only when the file exists and is a regular file.
        return this.file.isFile();
    }

    public final boolean isDirectory() {
        // True only for an existing regular file that this process can write; a directory gives
        // false.
        if (this.file.isFile() && this.file.canWrite()) return true;
        return false;
    }
}
