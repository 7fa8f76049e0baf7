/*
 * Starts a file comparison against another revision. matches first forwards the listener and
 * context to the command executor, then asks it for a listener built from the revision reader
 * factory. A null result is reported through the result handler and yields false, and an invalid
 * selection also yields false. Otherwise the selected path and file, plus the document writer only
 * for directories, form a ResourceEntry that FileCompare.compareFiles compares with the target
 * entry.
 */
package calmelio;

/**
 * Compares the selected file with a fetched revision.
 */
public final class CompareAction implements ChangeMatcher
{
    private final String name;
    private final DocumentWriter source;
    private final ComparatorEntry target;
    private final CommandExecutor dispatcher;
    private final CompareFileSource selection;
    private final TextReaderFactory revision;
    private final MainWindow context;
    private final ResultHandler3 host;

    public CompareAction(String name, DocumentWriter source, ComparatorEntry target, CommandExecutor dispatcher, CompareFileSource selection, MainWindow context, TextReaderFactory revision, ResultHandler3 host)
    {
        super();

        Preconditions.requireNonNull((Object)name);
        Preconditions.requireNonNull(source);
        Preconditions.requireNonNull(target);
        Preconditions.requireNonNull(dispatcher);
        Preconditions.requireNonNull(selection);
        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(revision);
        Preconditions.requireNonNull(host);
        
        this.name = name;
        this.source = source;
        this.target = target;
        this.dispatcher = dispatcher;
        this.selection = selection;
        this.context = context;
        this.revision = revision;
        this.host = host;
    }

    public final boolean matches(DoubleListener listener, Selectable selectable, ConnectionLog refreshable)
    {
        dispatcher.matches(listener, selectable, refreshable);

        ContextSource source;
        // This local variable hides the source field, so compareFiles below receives the fetched
        // ContextSource. The DocumentWriter field is used only inside the ResourceEntry.
        if ((source = dispatcher.createListener(revision)) == null)
        {
            // revision could not be fetched
            UiResources.runFileTask("Compare", "Could not fetch the corresponding revision.", null, host);
            return false;
        }

        // start comparison
        if (!selection.isValid())
            return false;

        ResourceEntry base = new ResourceEntry(selection.getPath(), selection.getFile(), selection.isDirectory() ? this.source : null, revision);
        FileCompare.compareFiles(source, base, target, name, context, host);

        return true;
    }
}
