package calmelio;

final class ConditionalHandler extends FileEventListener
{
    public ConditionalHandler(FileSink sink, FileLocator2 locator)
    {
        super(sink, locator);
    }

    /**
     * Only entries of removed files are passed on. entry must not be null.
     */
    public final void handleResult(RepositoryPath3 path, EntryLine entry)
    {
        if (!entry.isDeleted())
        {
            return;
        }
        super.handleResult(path, entry);
    }
}
