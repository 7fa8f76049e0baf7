/*
 * Saves a selection's differences as a patch file. isSelectable enables the action only for a
 * single selection that the filter flags built in the constructor accept. applySelection asks for
 * a target file, then builds a PatchDiffWriter and a CreatePatchCommand over the selected items
 * and registers the command with the main window's dialog factory. formatRevision and
 * parseRevision convert between a revision and the "(revision X)" header suffix, and getDateFormat
 * exposes one shared US-locale date format.
 */
package calmelio;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

public final class PatchSaveAction extends SelectionDependentAction {

    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so every caller of
     * getDateFormat shares this one instance and must not use it from several threads at once.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
        "EEE MMM dd HH:mm:ss zzz yyyy",
        Locale.US);
    private final MainWindow repository;
    private final FilterFlags mergeState;

    public static File chooseSaveFile(ResultHandler3 context) {
        final WildcardPatternResolver filter;
        // The filter is assigned inside the argument list so one instance is passed as both the
        // first and the third argument.
        final FileResolver chooser = FileChooser.create(
            filter = new WildcardPatternResolver("Patch Files (*.diff, *.patch)", "*.diff;*.patch"),
            FileParentChecker.create("Save Patch File", context),
            filter,
            null);
        // A null result is returned as is; applySelection does nothing in that case.
        File file = chooser.resolve(context, null);
        return file;
    }

    /**
     * Converts given revision string (may be null) to header suffix string.
     */
    public static String formatRevision(String revision) {
        if (revision != null) {
            // e.g. "1.4" gives "(revision 1.4)"; null gives null, which parseRevision also maps
            // back to null.
            return "(revision " + revision + ")";
        }
        return null;
    }

    /**
     * Converts given patch header string to version string. Returns null if header suffix is null
     * or not a valid version.
     */
    public static String parseRevision(String headerSuffix) {
        if (headerSuffix == null) {
            return null;
        }

        final String prefix = "(revision ";
        final String suffix = ")";
        // Both the prefix and the closing parenthesis are required, so "revision 1.4" or
        // "(revision 1.4" give null.
        if (headerSuffix.startsWith(prefix) && headerSuffix.endsWith(suffix)) {
            // "(revision 1.4)" yields "1.4"; a version rejected by VersionUtil.hasDot yields
            // null.
            final String version =
                headerSuffix.substring(prefix.length(), headerSuffix.length() - suffix.length());
            if (!VersionUtil.hasDot(version)) {
                return null;
            }
            return version;
        }

        return null;
    }

    public PatchSaveAction(final MainWindow mainWindow) {
        this.repository = Preconditions.requireNonNull(mainWindow);

        // Six flags are allowed here, and isSelectable checks each selection against this object.
        this.mergeState = new FilterFlags();
        mergeState.allowL();
        mergeState.allowD();
        mergeState.allowA();
        mergeState.allowB();
        mergeState.allowF();
        mergeState.allowG();
    }

    protected final boolean isSelectable(
        TreeTableSelectionHandler keyHandler,
        ChangeContext context) {

        // A null context disables the action instead of throwing.
        if (context == null) {
            return false;
        }

        if (!context.isSingleSelected()) {
            return false;
        }
        if (!mergeState.accept(context.getSelection())) {
            return false;
        }

        return true;
    }

    protected final void applySelection(TreeTableSelectionHandler keyHandler, ChangeContext context) {

        // The file is chosen before anything else is built, so a null choice returns with no
        // writer or command created.
        final File targetFile = chooseSaveFile(repository.getPreferencesStore());
        if (targetFile == null) {
            return;
        }

        final Set fileCommands = context.getItems();
        final WorkingDirectoryNode root = context.getSource().getFolder();
        // The same item set, root folder and repository key go to both the writer and the command.
        final ViewKey repositoryName = repository.getEventHandler().getConfig().getNavigator();

        final PatchDiffWriter writer =
            new PatchDiffWriter(this, targetFile, fileCommands, root, repositoryName);

        final CreatePatchCommand action =
            new CreatePatchCommand(fileCommands, root, writer, repository, repositoryName);

        // The command is only registered here; when it runs depends on the dialog factory.
        repository.createDialogFactory().addListener(action);
    }

    /**
     * Returns the shared date format.
     */
    static SimpleDateFormat getDateFormat() {
        return DATE_FORMAT;
    }

}
