/*
 * Defines 91 shared command identifiers, each a NamedValue built once from a lower-case,
 * hyphen-separated string when the class is first loaded. Other code refers to these public static
 * final fields instead of repeating the strings, so each key's text is written in one place. Every
 * string in the class is distinct. Changing a string changes the key that every user of that field
 * receives. Renaming a field changes only the Java references to it. The fields are loosely
 * grouped by their string prefixes and by area.
 */
package calmelio;

public final class CommandKeys {
    /**
     * The key string is the bare word, while the field name differs from the camel-case form of
     * that string.
     */
    public static final NamedValue importCommand = NamedValue.of("import");

    public static final NamedValue sshKeyGenerator = NamedValue.of("ssh-key-generator");

    public static final NamedValue userPasswordManager = NamedValue.of("user-password-manager");

    /**
     * The four keys from here to change-used-repository share the change- prefix. change-report
     * further down uses the same prefix, so the prefix alone does not mark one block.
     */
    public static final NamedValue changeKeywordSubstitution = NamedValue.of("change-keyword-substitution");

    public static final NamedValue changeMasterPassword = NamedValue.of("change-master-password");

    public static final NamedValue changeStickyTag = NamedValue.of("change-sticky-tag");

    public static final NamedValue changeUsedRepository = NamedValue.of("change-used-repository");

    public static final NamedValue conflictSolver = NamedValue.of("conflict-solver");

    public static final NamedValue exportBackup = NamedValue.of("export-backup");

    public static final NamedValue pinRevision = NamedValue.of("pin-revision");

    public static final NamedValue unpinRevision = NamedValue.of("unpin-revision");

    /**
     * The six changeset- keys sit together. Each string adds the action after the prefix, as in
     * changeset-move-to-other.
     */
    public static final NamedValue changesetDelete = NamedValue.of("changeset-delete");

    public static final NamedValue changesetMoveDown = NamedValue.of("changeset-move-down");

    public static final NamedValue changesetMoveToOther = NamedValue.of("changeset-move-to-other");

    public static final NamedValue changesetMoveUp = NamedValue.of("changeset-move-up");

    public static final NamedValue changesetProperties = NamedValue.of("changeset-properties");

    public static final NamedValue changesetSelectInProject = NamedValue.of("changeset-select-in-project");

    public static final NamedValue copyFileTable = NamedValue.of("copy-file-table");

    public static final NamedValue copyFilePath = NamedValue.of("copy-file-path");

    /**
     * This is the only key with the deselect- prefix; its counterpart select-by-pattern sits
     * further down among the select- keys.
     */
    public static final NamedValue deselectByPattern = NamedValue.of("deselect-by-pattern");

    public static final NamedValue openFile = NamedValue.of("open-file");

    public static final NamedValue openDirectory = NamedValue.of("open-directory");

    /**
     * preferencesCommand and searchCommand carry a suffix that their strings lack, so a field name
     * cannot be derived mechanically from its key string.
     */
    public static final NamedValue preferencesCommand = NamedValue.of("preferences");

    public static final NamedValue searchCommand = NamedValue.of("search");

    public static final NamedValue selectAll = NamedValue.of("select-all");

    public static final NamedValue selectByPattern = NamedValue.of("select-by-pattern");

    public static final NamedValue selectCommittable = NamedValue.of("select-committable");

    public static final NamedValue selectDirectory = NamedValue.of("select-directory");

    public static final NamedValue editStop = NamedValue.of("edit-stop");

    /**
     * The six help- keys run from here through help-tip-of-the-day.
     */
    public static final NamedValue helpAbout = NamedValue.of("help-about");

    public static final NamedValue helpCheckForUpdate = NamedValue.of("help-check-for-update");

    public static final NamedValue helpContent = NamedValue.of("help-content");

    public static final NamedValue helpLicenseInfo = NamedValue.of("help-license-info");

    public static final NamedValue helpRegister = NamedValue.of("help-register");

    public static final NamedValue helpTipOfTheDay = NamedValue.of("help-tip-of-the-day");

    /**
     * Single-word keys such as add, commit and merge have no prefix. They stay apart from the
     * other keys only because every string in this class is distinct.
     */
    public static final NamedValue add = NamedValue.of("add");

    public static final NamedValue applyPatch = NamedValue.of("apply-patch");

    public static final NamedValue commit = NamedValue.of("commit");

    public static final NamedValue deleteFile = NamedValue.of("delete-file");

    public static final NamedValue ignoreFile = NamedValue.of("ignore-file");

    public static final NamedValue merge = NamedValue.of("merge");

    public static final NamedValue remove = NamedValue.of("remove");

    public static final NamedValue resetTouchedFiles = NamedValue.of("reset-touched-files");

    public static final NamedValue revert = NamedValue.of("revert");

    public static final NamedValue smartCommit = NamedValue.of("smart-commit");

    public static final NamedValue update = NamedValue.of("update");

    /**
     * switch is a reserved word in Java, so the field takes a suffix while the key string stays
     * bare, as with importCommand.
     */
    public static final NamedValue switchCommand = NamedValue.of("switch");

    public static final NamedValue checkout = NamedValue.of("checkout");

    public static final NamedValue createModule = NamedValue.of("create-module");

    public static final NamedValue createProject = NamedValue.of("create-project");

    public static final NamedValue closeProject = NamedValue.of("close-project");

    public static final NamedValue exit = NamedValue.of("exit");

    public static final NamedValue projectManager = NamedValue.of("project-manager");

    public static final NamedValue openProject = NamedValue.of("open-project");

    public static final NamedValue repositoryProfilesManager = NamedValue.of("repository-profiles-manager");

    public static final NamedValue projectSettings = NamedValue.of("project-settings");

    /**
     * The keys from annotate through transactions mix single words with compare- and refresh-
     * prefixes rather than sharing one prefix.
     */
    public static final NamedValue annotate = NamedValue.of("annotate");

    public static final NamedValue changeReport = NamedValue.of("change-report");

    public static final NamedValue compare = NamedValue.of("compare");

    public static final NamedValue compareTwoFiles = NamedValue.of("compare-two-files");

    public static final NamedValue compareRepositoryFiles = NamedValue.of("compare-repository-files");

    public static final NamedValue createPatch = NamedValue.of("create-patch");

    public static final NamedValue listRepositoryFiles = NamedValue.of("list-repository-files");

    public static final NamedValue log = NamedValue.of("log");

    public static final NamedValue refreshMetaCache = NamedValue.of("refresh-meta-cache");

    public static final NamedValue refreshRemoteState = NamedValue.of("refresh-remote-state");

    public static final NamedValue status = NamedValue.of("status");

    public static final NamedValue transactions = NamedValue.of("transactions");

    public static final NamedValue addTag = NamedValue.of("add-tag");

    public static final NamedValue tagBrowser = NamedValue.of("tag-browser");

    public static final NamedValue createBranch = NamedValue.of("create-branch");

    public static final NamedValue removeTag = NamedValue.of("remove-tag");

    /**
     * The reserved- keys are split. reserved-edit and reserved-lock come first, then
     * make-read-only, make-writable, refresh-editors and release, then the remaining four
     * reserved- keys.
     */
    public static final NamedValue reservedEdit = NamedValue.of("reserved-edit");

    public static final NamedValue reservedLock = NamedValue.of("reserved-lock");

    public static final NamedValue makeReadOnly = NamedValue.of("make-read-only");

    public static final NamedValue makeWritable = NamedValue.of("make-writable");

    public static final NamedValue refreshEditors = NamedValue.of("refresh-editors");

    public static final NamedValue release = NamedValue.of("release");

    public static final NamedValue reservedUnedit = NamedValue.of("reserved-unedit");

    public static final NamedValue reservedUnlock = NamedValue.of("reserved-unlock");

    public static final NamedValue reservedWatch = NamedValue.of("reserved-watch");

    public static final NamedValue reservedWatchers = NamedValue.of("reserved-watchers");

    /**
     * The view- keys, seven in all, are interrupted by refresh before the last one,
     * view-table-columns.
     */
    public static final NamedValue viewAssignedToChangeset = NamedValue.of("view-assigned-to-changeset");

    public static final NamedValue viewIgnored = NamedValue.of("view-ignored");

    public static final NamedValue viewRecursive = NamedValue.of("view-recursive");

    public static final NamedValue viewRemoteOnly = NamedValue.of("view-remote-only");

    public static final NamedValue viewUnchanged = NamedValue.of("view-unchanged");

    public static final NamedValue viewUnversioned = NamedValue.of("view-unversioned");

    public static final NamedValue refresh = NamedValue.of("refresh");

    public static final NamedValue viewTableColumns = NamedValue.of("view-table-columns");

    /**
     * window-new puts the noun first, unlike open-file or create-project, so this string does not
     * follow the verb-first pattern of the others.
     */
    public static final NamedValue windowNew = NamedValue.of("window-new");
}
