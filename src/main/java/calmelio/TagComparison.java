package calmelio;

import java.util.List;

/**
 * A command that compares a tag with another tag.
 */
final class TagComparison extends AbstractRowFilter {

    private final String startTag;
    private final String endTag;
    private final WorkingDirectoryNode fileFilter;
    private final MainWindow context2;
    private final ListenerRegistry listener;
    private final FileTreeView callbacks;

    private CompareTagsFrame dialog;
    private BaseFrame progress;

    /**
     * Convenience method for kicking off a comparison of two tags.
     */
    public static void compare(String startTag, String endTag,
            RefreshMode refreshMode, ChangeContext changeContext, ListenerRegistry listenerRegistry) {

        // Every file collected from the change context is handed to the command, not only those
        // under the folder.
        List	list = changeContext.collectAll();

        MainWindow	context = changeContext.getContext();
        WorkingDirectoryNode	directory = changeContext.getFolder();

        FileTreeView	treeView = changeContext.getListener().getTreeView();

        TagComparison   comparison;

        comparison	= new TagComparison(startTag, endTag, list,
                context, directory, refreshMode, treeView, listenerRegistry);

        comparison.release();
    }

    /**
     * Creates an instance of this class for the given parameters.
     *
     * @param	startTag			The tag to use as the starting point of the comparison.
     * @param	endTag			The tag to use as the ending point of the comparison.
     * @param	fileSelections	The files that should be processed.
     * @param	context			The application context.
     * @param	fileFilter		The <code>WorkingDirectoryNode</code> used to process the files.
     */
    private TagComparison(String startTag, String endTag,
            List fileSelections, MainWindow context,
            WorkingDirectoryNode fileFilter, RefreshMode mode,
            FileTreeView callbacks, ListenerRegistry listener) {

        super(fileSelections, listener, mode, context);

        // Only the two tags are checked for null; the folder, tree view and registry are stored as
        // given.
        Preconditions.requireNonNull(startTag);
        Preconditions.requireNonNull(endTag);
        this.startTag	= startTag;
        this.endTag	= endTag;
        this.fileFilter	= fileFilter;
        this.context2		= context;
        this.listener	= listener;
        this.callbacks	= callbacks;
    }

    /**
     * Matches and processes the entries of the given list.
     *
     * @param	list				The <code>RootFileSelection</code> objects that should be processed.
     * @param	progressListener	The <code>DoubleListener</code> that receives the progress.
     *
     * @return	<code>true</code> if all entries were processed.
     */
    protected final boolean matchItems(List list, DoubleListener progressListener) {

        // One root collects the node paths of all selections, so the viewer shows them as a single
        // tree.
        TagComparisonNode	root	= new TagComparisonNode();
        boolean success = true;

        ProgressIterator	iterator;

        iterator	= new ProgressIterator(list, progressListener);

        while (iterator.hasNext()) {

            RootFileSelection	selection;
            WorkingDirectoryNode	directory;

            selection	= (RootFileSelection)iterator.next();
            directory	= selection.getLastOrBase();

            TagComparisonNode	node;

            // The path is built relative to fileFilter, and the directory is attached so later
            // steps can reach it from the node.
            node	= DiffRequestHandler.buildNodePath(fileFilter, directory, root);
            node.setAttachment(directory);

            FilterSet filterSet	= FilterSet.create(selection, directory);

            // Each entry runs the tag diff and then the remote state update in one chain. The
            // first entry that fails ends the loop.
            success	= this.matchesEntry(CompositeHandler.combine(
                    DiffRequestHandler.create(node, startTag, endTag, filterSet),
                    RemoteStateUpdater.create(directory, context2.getProcessRunner(), iterator)),
                    selection, directory, progressListener);
            if (!success)
                break;
        }

        // After a failed entry no dialog or viewer is shown, and the partial tree is dropped.
        if (!success)
            return false;

        // Sorted before the flag visit and before any viewer opens, so both see the final order.
        root.sortEntries();

        FlagCollector	flags = new FlagCollector(this);
        TreeNodes.visit(root, null, flags);

        // Four cases. With neither tag seen, only an error is shown and no viewer opens. With only
        // one tag missing, the user may continue. With both tags seen, the viewer opens directly.
        if (!FlagCollector.isSawFirst(flags) && !FlagCollector.isSawSecond(flags)) {
            UiResources.runFileTask("Compare Repository Files",
                    "No revision was found for the tags '" + startTag + "' or '" + endTag + "'.",
                    "Maybe the specified tags do not exist?",
                    this.getErrorHandler());
        } else if (!FlagCollector.isSawFirst(flags)) {
            // This branch is reached only when the end tag was seen and the start tag was not.
            boolean		cont;

            cont	= UiResources.runTask("Compare Repository Files",
                    RevisionMessages.formatNoRevisionForTag(startTag),
                    "Maybe the specified tag does not exist?",
                    "Continue",
                    false,
                    this.getErrorHandler());

            if (cont)
                EdtUtils.runAndWait(new OpenViewerTask(this, root));
        } else if (FlagCollector.isSawSecond(flags)) {

            EdtUtils.runAndWait(new OpenViewerTask(this, root));
        } else {
            // This branch is reached only when the start tag was seen and the end tag was not.
            boolean		cont;

            cont	= UiResources.runTask("Compare Repository Files",
                    RevisionMessages.formatNoRevisionForTag(endTag),
                    "Maybe the specified tag does not exist?",
                    "Continue",
                    false,
                    this.getErrorHandler());

            if (cont)
                EdtUtils.runAndWait(new OpenViewerTask(this, root));
        }

        // True even when no tag was found or the user declined, because every entry was processed.
        return true;
    }

    /**
     * Returns the <code>ResultHandler3</code> to use for displaying.
     *
     * @return	The <code>ResultHandler3</code>.
     */
    private ResultHandler3 getErrorHandler() {
        // Once a dialog is set, messages go to its context; before that they go to the preferences
        // store.
        if (this.dialog != null)
            return this.dialog.getDisplayer();

        return this.context2.getPreferencesStore();
    }

    /* Accessors for the helper classes of this command. */

    static MainWindow getContext(TagComparison comparison) {
        return comparison.context2;
    }

    static CompareTagsFrame getDialog(TagComparison comparison) {
        return comparison.dialog;
    }

    /**
     * Returns the given dialog so the call can be used inline.
     */
    static CompareTagsFrame setDialog(TagComparison comparison, CompareTagsFrame dialog) {
        comparison.dialog = dialog;
        return dialog;
    }

    static String getStartTag(TagComparison comparison) {
        return comparison.startTag;
    }

    static String getEndTag(TagComparison comparison) {
        return comparison.endTag;
    }

    static ListenerRegistry getListener(TagComparison comparison) {
        return comparison.listener;
    }

    static FileTreeView getCallbacks(TagComparison comparison) {
        return comparison.callbacks;
    }

    /**
     * Returns the given frame so the call can be used inline.
     */
    static BaseFrame setProgress(TagComparison comparison, BaseFrame progress) {
        comparison.progress = progress;
        return progress;
    }

    static BaseFrame getProgress(TagComparison comparison) {
        return comparison.progress;
    }

}
