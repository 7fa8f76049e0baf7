package calmelio;

/**
 * Takes the settings of an earlier version over into the current settings directory. The files
 * it copies are the plain files there, without the bug reports (see {@link VisibleFileFilter}).
 */
public abstract class AbstractSettingsMigrator {
    /**
     * Whether the name is that of a zipped bug report, as {@link BugLog} names them.
     */
    static boolean isBugArchiveName(String name) {
        return name.startsWith("bug-") && name.endsWith(".zip");
    }
}
