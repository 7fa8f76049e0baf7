/*
 * Holds one settings object per application area and persists them under fixed string keys. Each
 * getter creates its object on first use, so callers never get null from it. saveState writes all
 * ten objects through these getters, so areas never touched are still written with their defaults.
 * restoreState replaces every field with whatever the reader holds for its key. A missing key
 * leaves the field null, and the next getter call rebuilds it with defaults.
 */
package calmelio;

/**
 * Contains all settings for the application.
 */
public final class AppSettings implements Persistable {
	/**
	 * Null until its getter or restoreState sets it. The other nine fields below follow the same
	 * rule.
	 */
	private KeywordSubstitutionSettings addSettings;
	private DirectoryPreferences checkoutSettings;
	private CommitMessageSettings commitSettings;
	private FileComparatorRegistry compareSettings;
	private ConflictSolverSettings conflictSolverSettings;
	private ChangeReportSettings changeReportSettings;
	private ExportBackupSettings exportBackupSettings;
	private ViewPreferences refreshSettings;
	private RemoteStateSettings remoteStateSettings;
	private RepositoryPathsOption userManagerSettings;

	/**
	 * Returns the add settings.
	 */
	public final KeywordSubstitutionSettings getAddSettings() {
		if (addSettings == null) {
			addSettings = new KeywordSubstitutionSettings();
		}
		return addSettings;
	}

	/**
	 * Returns the checkout settings.
	 */
	public final DirectoryPreferences getCheckoutSettings() {
		if (checkoutSettings == null) {
			checkoutSettings = new DirectoryPreferences();
		}
		return checkoutSettings;
	}

	/**
	 * Returns the commit settings.
	 */
	public final CommitMessageSettings getCommitSettings() {
		if (commitSettings == null) {
			commitSettings = new CommitMessageSettings();
		}
		return commitSettings;
	}
	
	/**
	 * Returns the compare settings.
	 */
	public final FileComparatorRegistry getCompareSettings() {
		if (compareSettings == null) {
			compareSettings = new FileComparatorRegistry();
		}
		return compareSettings;
	}

	/**
	 * Returns the settings for the conflict solver.
	 */
	public final ConflictSolverSettings getConflictSolverSettings() {
		if (conflictSolverSettings == null) {
			conflictSolverSettings = new ConflictSolverSettings();
		}
		return conflictSolverSettings;
	}

	/**
	 * Returns the view options of the change report.
	 */
	public final ChangeReportSettings getChangeReportSettings() {
		if (changeReportSettings == null) {
			changeReportSettings = new ChangeReportSettings();
		}
		return changeReportSettings;
	}

	/**
	 * Returns the export/backup settings.
	 */
	public final ExportBackupSettings getExportBackupSettings() {
		if (exportBackupSettings == null) {
			exportBackupSettings = new ExportBackupSettings();
		}
		return exportBackupSettings;
	}
	
	/**
	 * Returns the refresh settings.
	 */
	public final ViewPreferences getRefreshSettings() {
		if (refreshSettings == null) {
			refreshSettings = new ViewPreferences();
		}
		return refreshSettings;
	}

	/**
	 * Returns the remote state settings.
	 */
	public final RemoteStateSettings getRemoteStateSettings() {
		if (remoteStateSettings == null) {
			remoteStateSettings = new RemoteStateSettings();
		}
		return remoteStateSettings;
	}

	/**
	 * Returns the user manager settings.
	 */
	public final RepositoryPathsOption getUserManagerSettings() {
		if (userManagerSettings == null) {
			userManagerSettings = new RepositoryPathsOption();
		}
		return userManagerSettings;
	}

	//
	// Persistable
	//
	/**
	 * {@inheritDoc}	 
	 */
	public final void saveState(final SettingsWriter writer) {
		// Goes through the getters instead of the fields so no null object is ever written. Each
		// key string must match the key read back in restoreState.
		writer.writeObject("addSettings", getAddSettings());    		    
		writer.writeObject("checkoutSettings", getCheckoutSettings());
		writer.writeObject("commitSettings", getCommitSettings());
		
		writer.writeObject("compareSettings", getCompareSettings());
		writer.writeObject("conflictSolverSettings", getConflictSolverSettings());
		writer.writeObject("changeReportSettings", getChangeReportSettings());
		writer.writeObject("exportBackupSettings", getExportBackupSettings());
		writer.writeObject("refreshSettings", getRefreshSettings());
		writer.writeObject("remoteStateSettings", getRemoteStateSettings());
		writer.writeObject("userManagerSettings", getUserManagerSettings());
	}

	/**
	 * {@inheritDoc}	 
	 */
	public final void restoreState(final SafePropertyReader values) throws CvsException4 {
        // The null default means a key absent from the stored values clears the field, and its
        // getter recreates it later. A stored object of another type makes the cast throw
        // ClassCastException.
        addSettings = (KeywordSubstitutionSettings) values.getObject("addSettings", null);
        checkoutSettings = (DirectoryPreferences) values.getObject("checkoutSettings", null);
        commitSettings = (CommitMessageSettings) values.getObject("commitSettings", null);
    
        compareSettings = (FileComparatorRegistry) values.getObject("compareSettings", null);
        conflictSolverSettings = (ConflictSolverSettings) values.getObject("conflictSolverSettings", null);
        changeReportSettings = (ChangeReportSettings) values.getObject("changeReportSettings", null);    
        exportBackupSettings = (ExportBackupSettings) values.getObject("exportBackupSettings", null);
        refreshSettings = (ViewPreferences) values.getObject("refreshSettings", null);    
        remoteStateSettings = (RemoteStateSettings) values.getObject("remoteStateSettings", null);    
        userManagerSettings = (RepositoryPathsOption) values.getObject("userManagerSettings", null);    
	}
}
