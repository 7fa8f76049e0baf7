/*
 * Holds six flags that choose which kinds of files a listing shows, and persists each one as a
 * boolean under a fixed key. saveState writes every flag. restoreState reads every key back,
 * passing the flag's current value as the fallback argument.
 */
package calmelio;

/**
 * Container class for various flags that influence what type of items are displayed in a listing.
 */
public final class ViewOptions implements Persistable {

    /**
     * Every flag starts true except ignoredFiles, and these starting values are what restoreState
     * falls back to on a fresh object.
     */
    private boolean recursive = true;
    private boolean unchanged = true;
    private boolean noneCvsFiles = true;
    private boolean assignedToChangeSet = true;
    private boolean ignoredFiles = false;
    private boolean remoteOnly = true;

    public ViewOptions() {
    }

    public boolean getRecursive() {
        return this.recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }

    public boolean getIgnoredFiles() {
        return this.ignoredFiles;
    }

    public void setIgnoredFiles(boolean ignore) {
        this.ignoredFiles = ignore;
    }

    public boolean getNoneCvsFiles() {
        return this.noneCvsFiles;
    }

    public void setNoneCvsFiles(boolean nonecvs) {
        this.noneCvsFiles = nonecvs;
    }

    public boolean getUnchanged() {
        return this.unchanged;
    }

    public void setUnchanged(boolean unchanged) {
        this.unchanged = unchanged;
    }

    public boolean getAssignedToChangeSet() {
        return this.assignedToChangeSet;
    }

    public void setAssignedToChangeSet(boolean assign) {
        this.assignedToChangeSet = assign;
    }

    public boolean getRemoteOnly() {
        return this.remoteOnly;
    }

    public void setRemoteOnly(boolean remote) {
        this.remoteOnly = remote;
    }

    /**
     * The keys are the stored format: renaming one, such as viewNoneCVSFiles, makes restoreState
     * miss values saved under the old key.
     */
    public void saveState(SettingsWriter target) {
        target.writeBoolean("viewRecursive", recursive);
        target.writeBoolean("viewIgnoredFiles", ignoredFiles);
        target.writeBoolean("viewNoneCVSFiles", noneCvsFiles);
        target.writeBoolean("viewUnchangedFiles", unchanged);
        target.writeBoolean("viewAssignedToChangeSet", assignedToChangeSet);
        target.writeBoolean("viewRemoteOnly", remoteOnly);
    }

    /**
     * Each field is read with its own current value as the second argument, so the six assignments
     * are independent and their order does not matter.
     */
    public void restoreState(SafePropertyReader source) throws CvsException4 {
        recursive = source.getBoolean("viewRecursive", recursive);
        ignoredFiles = source.getBoolean("viewIgnoredFiles", ignoredFiles);
        noneCvsFiles = source.getBoolean("viewNoneCVSFiles", noneCvsFiles);
        unchanged = source.getBoolean("viewUnchangedFiles", unchanged);
        assignedToChangeSet = source.getBoolean("viewAssignedToChangeSet", assignedToChangeSet);
        remoteOnly = source.getBoolean("viewRemoteOnly", remoteOnly);
    }

}
