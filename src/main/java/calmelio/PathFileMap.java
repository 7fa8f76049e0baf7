package calmelio;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Maps repository paths to the meta-cache files of one folder: the entries below each top-level
 * directory are kept in one file named after the hash of that directory.
 */
final class PathFileMap
{
    private final File dir;

    public PathFileMap(File dir)
    {
        this.dir = Preconditions.requireNonNull(dir);
    }

    /**
     * The file holding the entries below the first segment of the path, e.g. "/mod" for
     * "/mod/src/Main.java".
     */
    public final File getFile(RepositoryPathBase path)
    {
        String p = path.getPath();
        int end = p.indexOf('/', 1);
        String top = end < 0 ? p : p.substring(0, end);
        return new File(dir, Integer.toHexString(top.hashCode()) + ".fmi");
    }

    /**
     * The existing files that may hold entries below the path: all of them for the root.
     */
    public final Collection getFilesFor(RepositoryPath path)
    {
        if (path.isRoot()) {
            File[] files = dir.listFiles(new FileFilter() {
                public boolean accept(File file)
                {
                    return file.isFile() && file.getName().endsWith(".fmi");
                }
            });
            return files == null ? Collections.EMPTY_LIST : Arrays.asList(files);
        }
        File file = getFile(path);
        return file.isFile() ? Collections.singletonList(file) : Collections.EMPTY_LIST;
    }
}
