package calmelio;

import java.util.Iterator;

/**
 * The editors of the file types, in order: findEntry returns the first whose pattern accepts the
 * file name.
 */
public final class FileOpenerRegistry implements Persistable
{
    private final ObservableList entries = new ObservableList();

    /**
     * The live list of FileTypeSettings.
     */
    public ObservableList getEntries()
    {
        return entries;
    }

    /**
     * Returns the first entry matching the name, or null.
     */
    public FileTypeSettings findEntry(String fileName)
    {
        for (Iterator i = entries.iterator(); i.hasNext(); )
        {
            final FileTypeSettings entry = (FileTypeSettings) i.next();
            if (entry.matchesName(fileName))
            {
                return entry;
            }
        }
        return null;
    }

    public void saveState(SettingsWriter writer)
    {
        writer.writeCollection("fileTypes", entries, BasicTypes.OBJECT);
    }

    public void restoreState(SafePropertyReader reader) throws CvsException4
    {
        reader.getCollection("fileTypes", entries, BasicTypes.OBJECT);
    }
}
