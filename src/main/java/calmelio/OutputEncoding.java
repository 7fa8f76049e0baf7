package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Reads the CVS administrative files of the working copy below a locator's root: CVS/Entries,
 * CVS/Repository, CVS/Tag and CVS/Entries.Static of each directory.
 */
public final class OutputEncoding
{
    private final LocalFileLocator locator;

    public OutputEncoding(LocalFileLocator locator)
    {
        ValidationChecks.checkNotNull(locator);
        this.locator = locator;
    }

    /**
     * The entry of file in its directory's CVS/Entries, or null when there is none.
     */
    public final EntryLine findEntry(RemoteFilePath file) throws IOException
    {
        for (Iterator i = getEntries(file.getParent()).iterator(); i.hasNext(); )
        {
            EntryLine entry = (EntryLine) i.next();
            if (!entry.isDirectory() && entry.getName().equals(file.getName()))
            {
                return entry;
            }
        }
        return null;
    }

    /**
     * Every line of the directory's CVS/Entries except the bare "D" line; empty without the file.
     */
    public final Collection getEntries(RemotePath directory) throws IOException
    {
        Collection entries = new ArrayList();
        File file = adminFile(directory, "Entries");
        if (!file.exists())
        {
            return entries;
        }
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try
        {
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                if (line.startsWith("/") || line.startsWith("D/"))
                {
                    entries.add(EntryLine.parse(line));
                }
            }
        }
        finally
        {
            reader.close();
        }
        return entries;
    }

    /**
     * The first line of the directory's CVS/Repository, e.g. "module/dir".
     */
    public final String getRepository(RemotePath directory) throws IOException
    {
        return CvsPathUtils.readNonEmptyLine(adminFile(directory, "Repository"));
    }

    /**
     * Whether the directory is static, that is, has a CVS/Entries.Static file.
     */
    public final boolean hasTag(RemotePath directory)
    {
        return adminFile(directory, "Entries.Static").exists();
    }

    /**
     * Whether the directory is a working directory, that is, has a CVS/Entries file.
     */
    public final boolean accepts(RemotePath directory)
    {
        return adminFile(directory, "Entries").exists();
    }

    /**
     * The sticky tag or date of the directory as in CVS/Tag, e.g. "Tbranch", or null.
     */
    public final String getTag(RemotePath directory) throws IOException
    {
        File file = adminFile(directory, "Tag");
        return file.exists() ? CvsPathUtils.readFirstLine(file) : null;
    }

    private File adminFile(RemotePath directory, String name)
    {
        return new File(new File(locator.locate(directory), "CVS"), name);
    }
}
