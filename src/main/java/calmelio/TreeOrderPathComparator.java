/*
 * Orders repository paths by their path string, with each slash turned into a space and a trailing
 * space added. Sorting on that key places a directory's contents directly after the directory
 * itself.
 */
package calmelio;

import java.util.Comparator;

public final class TreeOrderPathComparator implements Comparator {
    private final boolean groupFirst;

    public static TreeOrderPathComparator create() {
        return new TreeOrderPathComparator( false );
    }

    private TreeOrderPathComparator( boolean groupFirst ) {
        this.groupFirst = false;
    }

    public final int compare( Object a, Object b ) {
        RepositoryPathBase pathA = (RepositoryPathBase)a;
        RepositoryPathBase pathB = (RepositoryPathBase)b;
        if ( this.groupFirst ) {
            int cmp = Comparisons.compareBooleans(pathA instanceof RepositoryPath, pathB instanceof RepositoryPath);
            if (cmp != 0) {
                return cmp;
            }
        }

        String keyA = keyOf(pathA);
        String keyB = keyOf(pathB);
        return Comparisons.compareNullSafe((Comparable)keyA, (Comparable)keyB);
    }

    /**
     * A space sorts below '.', '-' and letters, so a directory's entries sort right after it. Keys
     * "a ", "a c " and "a.b " put a, a/c and a.b in that order, whereas the plain strings would
     * put a.b before a/c.
     */
    private static String keyOf( RepositoryPathBase path ) {
        String p = path.getPath();
        StringBuffer buf = new StringBuffer();
        return buf.append(p).append("/").toString().replace('/', ' ');
    }
}
