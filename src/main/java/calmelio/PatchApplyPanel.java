/*
 * Page for applying a patch, made of a PatchFileDialog page, a selector for the patch's entries
 * and a result page, added in that order. loadPatchFile parses a file through the patch parser,
 * reports a failed parse or I/O error through the task context, and otherwise fills the selector
 * with the parsed entries and refreshes. setPatches stores the chosen patches, replaces the set of
 * files they touch and hands the parser's filtered list to the result page.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class PatchApplyPanel extends BasePage {
    public PatchApplyPanel(ProjectPatchApplier patchParser, FilterRegistry filters, CollectionConverter fileLister,
        ResultHandler3 taskContext) {
        super(new ErrorDisplay(taskContext));

        this.fileLister = fileLister;
        this.patchParser = Preconditions.requireNonNull(patchParser);
        this.context = Preconditions.requireNonNull(taskContext);

        addPage(new PatchFileDialog(taskContext));
        this.patchTree = new PatchFileSelector(getToolbar());
        addPage(this.patchTree);

        final PatchPageConstraints constraints = new PatchPageConstraints(this);

        this.patchPanel = new PatchResultPage(filters, constraints);
        addPage(this.patchPanel);

        setName("Apply Patch");
    }

    public List getPatches() {
        return this.patches;
    }

    public ItemConverter getResultPanel() {
        return this.patchPanel.getConverter();
    }

    public void setPatches(List patches) {
        // Null or empty lists fail this check.
        Preconditions.check(patches != null && patches.size() > 0, "");

        this.patches = patches;

        // appliedFiles is refilled in place with the flattened files the converter derives from
        // the patches, so callers of appliedFilesOf see the new contents.
        final Set potentiallyChanged = this.appliedFiles;
        final Collection currentlyChanged = TreeUtils.flatten(this.fileLister.convert(patches));
        final boolean diffFound = (potentiallyChanged.containsAll(currentlyChanged) && currentlyChanged.containsAll(potentiallyChanged)) == false;

        potentiallyChanged.clear();
        potentiallyChanged.addAll(currentlyChanged);

        // The result page gets the parser's filtered list, not the raw patches.
        final List filteredNodes = this.patchParser.filterResults(patches);

        this.patchPanel.setPatches(filteredNodes);
    }

    /**
     * Loads the given patch file and shows its entries.
     *
     * @param patchFile
     *        The patch file to load.
     */
    public void loadPatchFile(File patchFile) {
        try {
            // A false result or an IOException is reported through the task context and leaves the
            // selector untouched; only a successful load reaches the update below.
            final boolean parsed = this.patchParser.load(patchFile);

            if (!parsed) {
                final String title = "The patch file does not contain useful information.";
                final String details = "Most likely the specified file is no patch file or uses an unsupported format.";

                UiResources.runRemoteTask(getName(), title, details, this.context);
                return;
            }
        } catch ( IOException ex ) {
            FileErrors.reportIOError(ex, this.context);
            return;
        }

        this.patchTree.setFiles(this.patchParser.getEntries(), this.patchParser.getSelectedEntries(),
            this.patchParser.getEntryMessages());
        refreshPage();
    }

    /**
     * Returns the live set, not a copy.
     */
    static Set appliedFilesOf(PatchApplyPanel panel) {
        return panel.appliedFiles;
    }

    private final Set appliedFiles = new HashSet();
    private final ResultHandler3 context;
    private List patches;
    private final ProjectPatchApplier patchParser;
    private final PatchFileSelector patchTree;
    private final PatchResultPage patchPanel;
    private final CollectionConverter fileLister;
}
