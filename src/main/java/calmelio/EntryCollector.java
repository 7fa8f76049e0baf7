package calmelio;

/**
 * A listener for entry lines, which adds their names to a result collector.
 */
final class EntryCollector implements OptionListener, ChangeSource
{
    /**
     * The resulting collector.
     */
    private ResultCollector target;

    /**
     * Creates a new listener for entry lines.
     *
     * @param target The result collector to record the entry information.
     */
    EntryCollector(ResultCollector target)
    {
        this.target = target;
    }

    @Override
    public void addListener(FileSink z)
    {
        z.addListener(this);
    }

    @Override
    public void removeListener(FileSink z)
    {
        z.removeListener(this);
    }

    @Override
    public void optionChanged(String key, boolean reset, boolean downloadOnly)
    {
        // Reset notifications are ignored.
        if (reset)
        {
            return;
        }
        // Don't handle other kinds of lines.
        if (!key.startsWith("/") && !key.startsWith("D/"))
        {
            return;
        }
        final EntryLine line = EntryLine.parse(key);
        // Directories and files are collected separately.
        if (line.isDirectory())
        {
            // Directory names go to the collected items and file names to the failed items of the
            // same collector.
            ResultCollector.collectedItemsOf(target).add(line.getName());
        }
        else
        {
            ResultCollector.failedItemsOf(target).add(line.getName());
        }
    }
}
