package calmelio;

final class ConditionalHandler extends FileEventListener
{
    public ConditionalHandler(FileSink sink, FileLocator2 locator)
    {
        super(sink, locator);
    }

    /**
     * Entries that are not accepted are dropped. entry must not be null.
     */
    public final void handleResult(RepositoryPath3 path, EntryLine entry)
    {
        if (!entry.isAccepted())
        {
            return;
        }
        super.handleResult(path, entry);
    }
}
