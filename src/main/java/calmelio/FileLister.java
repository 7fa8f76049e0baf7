/*
 * Adds at most one file entry per tag set to a scope chain rooted at the given status node.
 * register reports a progress message, skips roots outside the optional filter, then looks up
 * either the entry named by the pattern or the latest entry and adds it under the root's path.
 */
package calmelio;

/**
 * Lists the files of a directory entry into the scope chain,
 * optionally restricted by a filter and a file name.
 */
final class FileLister implements ReceiverRegistry
{
    private final ScopeChain lister;
    private final String pattern;
    private final FilterSet filter;

    public static ReceiverRegistry create(String pattern, StatusNode node,
        FilterSet filter) {
        return new FileLister(pattern, node, filter);
    }

    private FileLister(String pattern, StatusNode node, FilterSet filter)
    {
        Preconditions.requireNonNull(node);
        this.pattern = pattern;
        this.lister = new ScopeChain(node);
        this.filter = filter;
    }

    public final void register(TagSet paths, TextReceiver resultHandler)
    {
        String localeString = paths.getRoot().getPath();
        String message = MessageFormatter.format("Listing files from {0}", localeString);
        // The message is sent before the filter check, so filtered roots are still reported.
        resultHandler.accept(DialogText.appendEllipsisSpaced(message));
        RemoteFilePath repo = RemoteFilePath.create(paths.getRoot().getPath());
        if (filter != null && !filter.contains(repo))
            return;
        BranchMap data = BranchMap.fromTagSet(paths);
        boolean directory;
        // With a pattern, only a matching entry that is not a directory is added; a miss or a
        // directory adds nothing.
        if (pattern != null) {
            FileEntry listing = data.find(pattern);
            if (listing != null && !listing.isDirectory())
                lister.toNode(repo).addEntry(repo, listing.getName(), false);
        } else {
            String defaultDirName;
            FileEntry listing = data.latest();
            if (listing != null) {
                defaultDirName = listing.getName();
                directory = listing.isDirectory();
            }else {
                // Having no latest entry still adds an entry for the root, with a null name and
                // marked as not a directory.
                defaultDirName = null;
                directory = false;
            }
            lister.toNode(repo).addEntry(repo, defaultDirName, directory);
        }
    }

    public final void clear()
    {
        // nothing to do
    }
}
