package calmelio;

final class ConditionalHandler extends FileEventListener
{
    public ConditionalHandler(FileSink sink, LocalFileLocator locator)
    {
        super(sink, locator);
    }

    /**
     * Only entries of removed files are passed on. entry must not be null.
     */
    public final void handleResult(RemoteFilePath path, EntryLine entry)
    {
        if (!entry.isDeleted())
        {
            return;
        }
        super.handleResult(path, entry);
    }
}
