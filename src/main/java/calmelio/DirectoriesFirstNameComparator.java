/*
 * Compares path name strings, treating a trailing separator as a directory mark: the directory
 * flags decide first, and names of the same kind compare case-insensitively.
 */
package calmelio;

import java.io.File;
import java.util.Comparator;

final class DirectoriesFirstNameComparator implements Comparator
{
    DirectoriesFirstNameComparator(FileNameHints hints) {
    }

    public final int compare(Object first, Object second) {
        String name1 = (String)first;
        String name2 = (String)second;
        // names ending with a separator denote directories
        boolean directory1 = name1.endsWith(File.separator);
        boolean directory2 = name2.endsWith(File.separator);
        if (directory1 != directory2) {
            return Comparisons.compareBooleans(directory1, directory2);
        }
        // The trailing separator is cut before comparing, so "Lib/" against "src/" compares "Lib"
        // with "src".
        return Comparisons.compareStringsIgnoreCase(directory1 ? name1.substring(0, name1.length() - 1) : name1, directory2 ? name2.substring(0, name2.length() - 1) : name2);
    }
}
