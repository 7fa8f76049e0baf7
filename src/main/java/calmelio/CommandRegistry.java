package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.KeyStroke;

import static calmelio.Accelerators.modifierMask;

public final class CommandRegistry extends KeyBindingRegistry {
  public static CommandRegistry getInstance() {
    return INSTANCE;
  }

  private static final CommandRegistry INSTANCE = new CommandRegistry();
  private final boolean trackThirdParty = License.getInstance().isTimeLimited();

  private CommandRegistry() {
    registerAction(CommandKeys.importCommand, null,
                   DialogText.appendEllipsis("Track 3rd-Party Sources (Import)"),
                   "Import local file structures into the repository.",
                   false, false, false, true);
    registerAction(CommandKeys.userPasswordManager, null, "User/Password Manager",
                   "Lets you edit the users/passwords in the repository.",
                   false, false, false, true);
    registerAction(CommandKeys.sshKeyGenerator, null, "SSH-Key-Pair Generator",
                   "Creates a SSH-key-pair to be used for authentication with a SSH2 server.",
                   false, false, false, true);
    registerAction(CommandKeys.changeKeywordSubstitution, null,
                   DialogText.appendEllipsis("Change Keyword Substitution Mode"),
                   "Change the server-stored keyword substitution mode for the selected file(s).",
                   false, false, true, true);
    registerAction(CommandKeys.changeMasterPassword, null,
                   DialogText.appendEllipsis("Change Master Password"),
                   "Change or reset the master password for the password store.",
                   true, false, true, true);
    registerAction(CommandKeys.changeStickyTag, null,
                   DialogText.appendEllipsis("Change Sticky Tag"),
                   "Set sticky tag of local files " +
                     "(e.g. after running an update with sticky options).",
                   true, false, true, true);
    registerAction(CommandKeys.changeUsedRepository, null,
                   DialogText.appendEllipsis("Change Used Repository"),
                   "Changes the content of the CVS/Root files for the selected directory and " +
                     "all belonging subdirectories.",
                   true, false, false, true);
    registerAction(CommandKeys.conflictSolver, KeyStroke.getKeyStroke(KeyEvent.VK_F, modifierMask),
                   "Conflict Solver",
                   "Allows to visually resolve conflicts in conflict files after an update or merge command.",
                   false, false, true, true);
    registerAction(CommandKeys.exportBackup, KeyStroke.getKeyStroke(KeyEvent.VK_X, modifierMask),
                   DialogText.appendEllipsis("Export Backup"),
                   "Backup the selected files and directories into a zip-file or to another directory.",
                   true, true, true, false);
    registerAction(CommandKeys.pinRevision, null, "Pin Revision",
                   "Set sticky tag of file to the file's revision (to prevent committing).",
                   false, false, true, true);
    registerAction(CommandKeys.unpinRevision, null, "Unpin Revision",
                   "Reset sticky tag of file to the parent directory's sticky tag.",
                   false, false, true, true);

    // changeset commands
    registerAction(CommandKeys.changesetDelete, null, DialogText.appendEllipsis("Delete"),
                   "Delete the selected Change Set.",
                   false, true, false, true);
    registerAction(CommandKeys.changesetMoveToOther, ChangeSetActions.defaultKeyStroke,
                   DialogText.appendEllipsis("Move to Change Set"),
                   "Move the selected files to another existing or new Change Set.",
                   false, false, true, true);
    registerAction(CommandKeys.changesetMoveDown, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK),
                   "Move Down",
                   "Move selected Change Set one position down.",
                   false, true, false, true);
    registerAction(CommandKeys.changesetMoveUp, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK),
                   "Move Up",
                   "Move selected Change Set one position up.",
                   false, true, false, true);
    registerAction(CommandKeys.changesetProperties, null,
                   DialogText.appendEllipsis("Edit Properties"),
                   "Edit the properties of the selected Change Set.",
                   false, true, false, true);
    registerAction(CommandKeys.changesetSelectInProject, null, "Select In Project",
                   "Select corrsponding files/directory in the project.",
                   false, true, true, true);

    // misc commands
    registerAction(CommandKeys.copyFileTable, KeyStroke.getKeyStroke(KeyEvent.VK_C, modifierMask),
                   "Copy Selected Information", "Copy the displayed information for the selected files to the clipboard.",
                   false, false, false, false);
    registerAction(CommandKeys.copyFilePath,
                   (PlatformInfo.isMacOs()
                     ? KeyStroke.getKeyStroke(KeyEvent.VK_HELP, InputEvent.ALT_MASK)
                     : KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.ALT_MASK)),
                   "Copy File Path", "Copy the file path of the selected file to the clipboard.",
                   true, true, true, false);
    registerAction(CommandKeys.deselectByPattern, KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, 0),
                   DialogText.appendEllipsis("Deselect"), "Deselect files for a specified pattern.",
                   false, false, true, false);
    registerAction(CommandKeys.openFile, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                   "Open File", "Open the selected local file with the associated program.",
                   false, false, true, false);
    registerAction(CommandKeys.openDirectory, null,
                   "Open Directory", "Open the selected local directory with the associated program.",
                   true, true, true, false);
    registerAction(CommandKeys.preferencesCommand, null,
                   DialogText.appendEllipsis("Preferences"), "Configure your project-independent settings.",
                   false, false, false, false);

    registerAction(CommandKeys.searchCommand, KeyStroke.getKeyStroke(KeyEvent.VK_F, modifierMask),
                   DialogText.appendEllipsis("File Filter"), "Filter the displayed files by the specified file pattern.",
                   false, false, false, false);

    registerAction(CommandKeys.selectAll, KeyStroke.getKeyStroke(KeyEvent.VK_A, modifierMask),
                   "Select All", "Select all visible files.",
                   false, false, true, false);
    registerAction(CommandKeys.selectByPattern, KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0),
                   DialogText.appendEllipsis("Select"), "Select files for a specified pattern.",
                   false, false, true, false);
    registerAction(CommandKeys.selectCommittable, KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | modifierMask),
                   "Select Committable Files", "Select all visible files, which can be committed.",
                   false, false, true, false);
    registerAction(CommandKeys.selectDirectory, KeyStroke.getKeyStroke(KeyEvent.VK_D, modifierMask),
                   "Select Directory", "Select the deepest common directory for the selected files.",
                   false, false, true, false);
    registerAction(CommandKeys.editStop, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                   "Stop", "Tries to stop the current running process.",
                   false, false, false, false);

    registerAction(CommandKeys.helpAbout, null, "About CalmeLio",
                   "Shows information about CalmeLio.",
                   false, false, false, false);
    registerAction(CommandKeys.helpCheckForUpdate, null,
                   DialogText.appendEllipsis("Check for New Version"),
                   "Check www.vendor.example for new program version.",
                   false, false, false, false);
    registerAction(CommandKeys.helpContent,
                   (PlatformInfo.isMacOs() ? null : KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0)),
                   "Help Topics", "Shows the help pages to CalmeLio.",
                   false, false, false, false);
    registerAction(CommandKeys.helpLicenseInfo, null, "License Information",
                   "Shows information about the registered license file.",
                   false, false, false, false);
    registerAction(CommandKeys.helpRegister, null, DialogText.appendEllipsis("Register"),
                   "Enter registration data.",
                   false, false, false, false);
    registerAction(CommandKeys.helpTipOfTheDay, null, "Tip of the Day", "Shows the tip of the day.",
                   false, false, false, false);

// ===========================================
// * command (context) menu entries
// ===========================================

    registerAction(CommandKeys.add, KeyStroke.getKeyStroke(KeyEvent.VK_ADD, modifierMask),
                   DialogText.appendEllipsis("Add"), "Add local files to CVS control.",
                   false, false, true, false);
    registerAction(CommandKeys.applyPatch, null,
                   DialogText.appendEllipsis("Apply Patch"), "Apply the patch on the selected directory.",
                   true, false, false, true);
    registerAction(CommandKeys.commit, KeyStroke.getKeyStroke(KeyEvent.VK_O, modifierMask),
                   DialogText.appendEllipsis("Commit"), "Commit local changes to repository.",
                   true, false, true, false);
    registerAction(CommandKeys.deleteFile, FileTable.DELETE_KEY,
                   DialogText.appendEllipsis("Delete Local Files"), "Delete selected local files.",
                   false, false, true, false);
    registerAction(CommandKeys.ignoreFile, KeyStroke.getKeyStroke(KeyEvent.VK_I, modifierMask),
                   DialogText.appendEllipsis("Ignore"), "Add the selected filenames (or a pattern) to the corresponding .cvsignore file(s).",
                   true, false, true, true);
    registerAction(CommandKeys.merge, null, DialogText.appendEllipsis("Merge"),
                   "Merges changes from other branches into current branch.",
                   true, false, true, false);
    registerAction(CommandKeys.remove, KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, modifierMask),
                   DialogText.appendEllipsis("Remove"), "Remove file(s) from repository.",
                   false, false, true, false);
    registerAction(CommandKeys.resetTouchedFiles, null, "Reset Unchanged, Touched Files",
                   "Marks files as unchanged which just have a changed time stamp, but no content changes.",
                   false, false, true, true);
    registerAction(CommandKeys.revert, KeyStroke.getKeyStroke(KeyEvent.VK_Z, modifierMask),
                   DialogText.appendEllipsis("Revert Local Changes"),
                   "Overwrite local files with clean copies from the repository.",
                   false, false, true, false);
    registerAction(CommandKeys.smartCommit, KeyStroke.getKeyStroke(KeyEvent.VK_S, modifierMask),
                   DialogText.appendEllipsis("Smart Commit"),
                   "Add, remove and commit selected files at once.",
                   false, true, true, true);
    registerAction(CommandKeys.switchCommand, KeyStroke.getKeyStroke(KeyEvent.VK_U, modifierMask | InputEvent.SHIFT_MASK),
                   DialogText.appendEllipsis("Switch (Special Update)"),
                   "Switch local files to different tags, branches or revisions.",
                   true, false, true, false);
    registerAction(CommandKeys.update, KeyStroke.getKeyStroke(KeyEvent.VK_U, modifierMask),
                   DialogText.appendEllipsis("Update"),
                   "Get changes from the repository.",
                   true, false, true, false);
    registerAction(CommandKeys.annotate, null, "Annotate", "Show an annotated view of the current selected file.",
                   false, false, true, true);
    registerAction(CommandKeys.changeReport, null, DialogText.appendEllipsis("Change Report"),
                   "Shows a compact overview of the changes made to the selected files.",
                   true, true, true, true);
    registerAction(CommandKeys.compare, KeyStroke.getKeyStroke(KeyEvent.VK_M, modifierMask),
                   DialogText.appendEllipsis("Compare"),
                   "Compare local version with selectable version on repository.",
                   false, false, true, false);
    registerAction(CommandKeys.compareTwoFiles, KeyStroke.getKeyStroke(KeyEvent.VK_M, modifierMask | InputEvent.SHIFT_MASK),
                   "Compare Two Files", "Compare two arbitrary local files.",
                   false, false, true, true);
    registerAction(CommandKeys.compareRepositoryFiles, null,
                   DialogText.appendEllipsis("Compare Repository Files"),
                   "Compare (repository) files specified by two tags.",
                   true, false, false, true);
    registerAction(CommandKeys.createPatch, null,
                   DialogText.appendEllipsis("Create Patch"),
                   "Create a patch for the selected modified files.",
                   false, false, true, true);
    registerAction(CommandKeys.listRepositoryFiles, null,
                   DialogText.appendEllipsis("List Repository Files"),
                   "List all files or files with a specified tag in the repository.",
                   true, false, false, true);
    registerAction(CommandKeys.log, KeyStroke.getKeyStroke(KeyEvent.VK_L, modifierMask),
                   "Log", "Show the log for the selected file.",
                   false, false, true, false);
    registerAction(CommandKeys.refreshMetaCache, null, "Refresh Meta-Cache",
                   "Refresh the cache, which contains meta-information about the repository files and their revisions.",
                   false, false, false, false);
    registerAction(CommandKeys.refreshRemoteState, KeyStroke.getKeyStroke(KeyEvent.VK_R, modifierMask | InputEvent.SHIFT_MASK),
                   "Refresh Remote State",
                   "Refresh the remote state and the editors (if Reserved Edits are selected in project settings) of the files.",
                   true, true, false, true);
    registerAction(CommandKeys.status, null, "Status", "Show the repository status of the files.",
                   true, false, true, false);
    registerAction(CommandKeys.transactions, null, DialogText.appendEllipsis("Transactions"),
                   "Show the last transactions (commits).",
                   true, false, true, true);
// ===========================================
// * main menu entries
// ============================================
    registerAction(CommandKeys.checkout, null, DialogText.appendEllipsis("Check Out"),
                   "Check out a new project from the repository.",
                   false, false, false, false);
    registerAction(CommandKeys.closeProject,
                   (PlatformInfo.isMacOs()
                     ? KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.META_MASK)
                     : KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK)),
                   "Close", "Close the currently opened project.",
                   false, false, false, false);
    registerAction(CommandKeys.createModule, null, DialogText.appendEllipsis("Create Module"),
                   "Create a new module from an not-yet-CVS-controlled directory structure.",
                   false, false, false, false);
    registerAction(CommandKeys.createProject, null, DialogText.appendEllipsis("Create from Directory"),
                   "Create a new project from an already-CVS-controlled directory structure.",
                   false, false, false, false);
    registerAction(CommandKeys.exit,
                   (PlatformInfo.isMacOs() ? null : KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.ALT_MASK)),
                   "Exit", "Exits CalmeLio.",
                   false, false, false, false);
    registerAction(CommandKeys.openProject, KeyStroke.getKeyStroke(KeyEvent.VK_P, modifierMask),
                   DialogText.appendEllipsis("Open"), "Open an existing project.",
                   false, false, false, false);
    registerAction(CommandKeys.repositoryProfilesManager, null, "Repository Profiles",
                   "Add, remove, edit repository profiles.",
                   false, false, false, false);
    registerAction(CommandKeys.projectManager, null, "Project Manager", "Add and remove projects.",
                   false, false, false, false);
    registerAction(CommandKeys.projectSettings, null, DialogText.appendEllipsis("Settings"),
                   "Configure the current project's settings.",
                   false, false, false, false);
    registerAction(CommandKeys.addTag, KeyStroke.getKeyStroke(KeyEvent.VK_T, modifierMask),
                   DialogText.appendEllipsis("Add Tag"),
                   "Add a tag to the selected files.",
                   true, false, true, false);
    registerAction(CommandKeys.tagBrowser, null, "Tag Browser",
                   "Show all known tags and branches from the current project in their hierarchical order.",
                   true, false, false, false);
    registerAction(CommandKeys.createBranch, KeyStroke.getKeyStroke(KeyEvent.VK_B, modifierMask),
                   DialogText.appendEllipsis("Create Branch"),
                   "Create a branch for the selected files and update by this branch.",
                   true, false, true, false);
    registerAction(CommandKeys.removeTag, null, DialogText.appendEllipsis("Remove Tag"),
                   "Remove a tag from the selected files.",
                   true, false, true, false);
    registerAction(CommandKeys.reservedEdit, KeyStroke.getKeyStroke(KeyEvent.VK_E, modifierMask),
                   DialogText.appendEllipsis("Reserved Edit"),
                   "Tries to lock the files for editing and notifies other users (watchers).",
                   true, false, true, true);
    registerAction(CommandKeys.reservedLock, null, "Lock", "Locks the file for reserved checkout.",
                   true, false, true, true);
    registerAction(CommandKeys.makeReadOnly, null, "Make Read-Only", "Make the selected files read-only.",
                   true, false, true, true);
    registerAction(CommandKeys.makeWritable, null, "Make Writable", "Make the selected files writable.",
                   true, false, true, true);
    registerAction(CommandKeys.refreshEditors, KeyStroke.getKeyStroke(KeyEvent.VK_E, modifierMask | InputEvent.SHIFT_MASK),
                   "Refresh Editors", "Refresh the editors information.",
                   true, false, true, true);
    registerAction(CommandKeys.release, null, DialogText.appendEllipsis("Release"),
                   "When no uncommitted files exist, remove the CVS controlled files and directories.",
                   true, false, true, true);
    registerAction(CommandKeys.reservedUnedit, null, "Unedit",
                   "Notifies other users that you do not edit the selected files anymore.",
                   true, false, true, true);
    registerAction(CommandKeys.reservedUnlock, null, "Unlock",
                   "Unlocks the file, so other users can lock it.",
                   true, false, true, true);
    registerAction(CommandKeys.reservedWatch, KeyStroke.getKeyStroke(KeyEvent.VK_W, modifierMask),
                   DialogText.appendEllipsis("Watch"), "Adds, removes, enables or disables watching.",
                   true, false, true, true);
    registerAction(CommandKeys.reservedWatchers, null, "Watchers",
                   "Show the watchers of the specified file(s).",
                   true, false, true, true);
    registerAction(CommandKeys.viewAssignedToChangeset, KeyStroke.getKeyStroke(KeyEvent.VK_4, modifierMask),
                   "Files Assigned to Change Set",
                   "If selected, files assigned to a Change Set will be shown.",
                   false, false, true, true);
    registerAction(CommandKeys.viewIgnored, KeyStroke.getKeyStroke(KeyEvent.VK_3, modifierMask),
                   "Ignored Files", "If selected, ignored files will be shown.",
                   false, false, true, false);
    registerAction(CommandKeys.viewRecursive, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK | InputEvent.CTRL_MASK),
                   "Files From Subdirectories",
                   "If selected, files from subdirectories will be shown, otherwise only those from the selected directory.",
                   false, false, true, false);
    registerAction(CommandKeys.viewRemoteOnly, KeyStroke.getKeyStroke(KeyEvent.VK_5, modifierMask),
                   "Remote-Only Files",
                   "If selected, remote-only files will be shown. Remote-only files (locally not (yet), but in the repository available) can be fetched with the Update command.",
                   false, false, true, true);
    registerAction(CommandKeys.viewUnchanged, KeyStroke.getKeyStroke(KeyEvent.VK_1, modifierMask),
                   "Unchanged Files", "If selected, unchanged files will be shown.",
                   false, false, true, false);
    registerAction(CommandKeys.viewUnversioned, KeyStroke.getKeyStroke(KeyEvent.VK_2, modifierMask),
                   "Non-CVS Files", "If selected, non-CVS files will be shown.",
                   false, false, true, false);
    registerAction(CommandKeys.refresh, KeyStroke.getKeyStroke(KeyEvent.VK_R, modifierMask),
                   "Refresh", "Refresh filesystem below selected directory.",
                   true, false, true, false);
    registerAction(CommandKeys.viewTableColumns, null, DialogText.appendEllipsis("Table Columns"),
                   "Select the visible columns for the file table and their order.",
                   false, false, true, false);
    registerAction(CommandKeys.windowNew, KeyStroke.getKeyStroke(KeyEvent.VK_N, modifierMask),
                   "Open New Window", "Open a new, empty project window.",
                   false, false, false, false);
    ToolsMenu.getInstance().registerActions(this);
  }

  public final Set getAlwaysVisible() {
    return getActionsForContext(ItemType.DIRECTORY);
  }

  public final Set getSecondary() {
    return getActionsForContext(ItemType.CHANGESET);
  }

  public final Set getPrimary() {
    return getActionsForContext(ItemType.FILE);
  }

  private void registerAction(NamedValue id, KeyStroke stroke, String name, String shortDescription,
                              boolean directoryTarget, boolean changeSetTarget, boolean fileTarget, boolean thirdPartyOnly) {
    List list = new ArrayList();
    if (directoryTarget) {
      list.add(ItemType.DIRECTORY);
    }
    if (changeSetTarget) {
      list.add(ItemType.CHANGESET);
    }
    if (fileTarget) {
      list.add(ItemType.FILE);
    }
    registerAction(id, stroke, name, shortDescription, trackThirdParty || !thirdPartyOnly, (ItemType[]) list.toArray(new ItemType[list.size()]));
  }
}
