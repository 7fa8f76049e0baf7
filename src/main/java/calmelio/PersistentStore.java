package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The entries of a working directory as CVS keeps them: CVS/Entries with the additions and
 * removals of CVS/Entries.Log applied.
 */
final class PersistentStore
{
    private final File adminDir;
    /** Entries by name, in file order. */
    private final Map entries = new LinkedHashMap();

    public PersistentStore(File directory)
    {
        adminDir = new File(directory, "CVS");
    }

    /**
     * Reads the entries anew. Returns true when CVS/Entries.Log was applied, that is when
     * CVS/Entries alone is out of date. Without CVS/Entries this throws FileNotFoundException.
     */
    public final boolean save() throws IOException
    {
        entries.clear();
        for (Iterator i = readLines(new File(adminDir, "Entries")).iterator(); i.hasNext();)
        {
            String line = (String) i.next();
            if (line.startsWith("/") || line.startsWith("D/"))
            {
                put(EntryLine.parse(line));
            }
        }
        File log = new File(adminDir, "Entries.Log");
        if (!log.exists())
        {
            return false;
        }
        for (Iterator i = readLines(log).iterator(); i.hasNext();)
        {
            String line = (String) i.next();
            if (line.startsWith("A "))
            {
                put(EntryLine.parse(line.substring(2)));
            }
            else if (line.startsWith("R "))
            {
                entries.remove(EntryLine.parse(line.substring(2)).getName());
            }
        }
        return true;
    }

    /**
     * The entry of the named file or directory, or null.
     */
    public final EntryLine findByName(String name)
    {
        return (EntryLine) entries.get(name);
    }

    public final Collection getAll()
    {
        return Collections.unmodifiableCollection(entries.values());
    }

    /**
     * Writes the entries read by save() back to CVS/Entries, each line ended by the given
     * separator, and removes CVS/Entries.Log, whose changes they now hold.
     */
    public final void export(TextWritable lineEnd) throws IOException
    {
        java.io.Writer writer = new java.io.BufferedWriter(new java.io.FileWriter(new File(adminDir, "Entries")));
        try
        {
            for (Iterator i = entries.values().iterator(); i.hasNext();)
            {
                writer.write(i.next().toString());
                lineEnd.write(writer);
            }
        }
        finally
        {
            writer.close();
        }
        new File(adminDir, "Entries.Log").delete();
    }

    private void put(EntryLine entry)
    {
        entries.put(entry.getName(), entry);
    }

    private static List readLines(File file) throws IOException
    {
        List lines = new ArrayList();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try
        {
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                lines.add(line);
            }
        }
        finally
        {
            reader.close();
        }
        return lines;
    }
}
