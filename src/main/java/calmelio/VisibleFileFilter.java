/*
 * Accepts only non-directories whose names isBugArchiveName rejects, so directories and
 * bug-archive files are both filtered out.
 */
package calmelio;

import java.io.File;
import java.io.FileFilter;

final class VisibleFileFilter implements FileFilter {
    VisibleFileFilter(AbstractSettingsMigrator migrator) {
    }

    public final boolean accept(File f) {
        return !(f.isDirectory() || AbstractSettingsMigrator.isBugArchiveName(f.getName()));
    }
}
