/*
 * Four boolean sync settings, all true after construction. They can be written to a SettingsWriter
 * and read back from a SafePropertyReader under the same key names.
 */
package calmelio;

public final class SyncOptions implements Persistable {
    private boolean createDirectories;
    private boolean pruneEmptyDirectories;
    private boolean recursive;
    private boolean refreshRemoteState;

    public SyncOptions() {
	createDirectories = true;
	pruneEmptyDirectories = true;
	recursive = true;
	refreshRemoteState = true;
    }
    
    public final boolean getCreateDirectories() {
	return createDirectories;
    }

    public final void setCreateDirectories(boolean nb) {
	createDirectories = nb;
    }

    public final boolean getPruneEmptyDirectories() {
	return pruneEmptyDirectories;
    }

    public final void setPruneEmptyDirectories(boolean nb) {
	pruneEmptyDirectories = nb;
    }

    public final boolean getRecursive() {
	return recursive;
    }

    public final void setRecursive(boolean nb) {
	recursive = nb;
    }
    
    public final boolean getRefreshRemoteState() {
	return refreshRemoteState;
    }
    
    public final void setRefreshRemoteState(boolean nb) {
	refreshRemoteState = nb;
    }
    
    public final void saveState(SettingsWriter o) {
	// These key strings must match the ones read in restoreState; renaming a key on only one side
	// would lose that setting on the next restore.
	o.writeBoolean("createDirectories", createDirectories);
	o.writeBoolean("pruneEmptyDirectories", pruneEmptyDirectories);
	o.writeBoolean("recursive", recursive);
	o.writeBoolean("refreshRemoteState", refreshRemoteState);
    }
    
    public final void restoreState(SafePropertyReader p_)
	throws CvsException4 {
	// Each current value is passed as the default to getBoolean, so a key the reader lacks leaves
	// that setting as it was. For example, after setRecursive(false), a reader without "recursive"
	// keeps the value false.
	createDirectories = p_.getBoolean("createDirectories", createDirectories);
	pruneEmptyDirectories = p_.getBoolean("pruneEmptyDirectories", pruneEmptyDirectories);
	recursive = p_.getBoolean("recursive", recursive);
	refreshRemoteState = p_.getBoolean("refreshRemoteState", refreshRemoteState);
    }
}
