/*
 * Writes grouped sync entries as an XML document in UTF-8. The root transactions element holds one
 * transaction per group, and each transaction has the author, the formatted date, the message, the
 * sorted branches and a files list. Every startElement is paired with an endElement in a finally
 * block, so an IOException partway through still attempts to close the open elements before write
 * closes the writer.
 */
package calmelio;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

final class TransactionXmlWriter
{
    private final DateFormat dateFormat;

    public TransactionXmlWriter(DateFormat format)
    {
        super();
        dateFormat = Preconditions.requireNonNull(format);
    }

    /**
     * Each element of the list must be a SyncEntryGroup, otherwise the cast throws
     * ClassCastException; an empty list produces an empty transactions element.
     */
    public final void write(List syncEntryGroups, OutputStream target) throws IOException
    {
        XmlWriter writer = new XmlWriter(target, "UTF-8");
        try
        {
            writer.startElement("transactions");
            try
            {
                for (Iterator iter = syncEntryGroups.iterator(); iter.hasNext();)
                    writeTransaction((SyncEntryGroup)iter.next(), writer);
            }
            finally
            {
                writer.endElement();
            }
        }
        finally
        {
            writer.close();
        }
    }

    private void writeTransaction(SyncEntryGroup group, XmlWriter writer) throws IOException
    {
        writer.startElement("transaction");
        try
        {
            writeElement("author", group.getAuthor(), false, writer);
            // The timestamp is read as epoch milliseconds, the unit java.util.Date expects, and is
            // rendered with the format given to the constructor.
            writeElement("date", dateFormat.format(new Date(group.getTimestamp())), false, writer);
            // The message element holds the group's path, and it is the only element here written
            // with verbatim set to true.
            writeElement("message", group.getPath(), true, writer);

            writeBranches(group.getEntries(), writer);
            writeFiles(group, writer);
        }
        finally
        {
            writer.endElement();
        }
    }

    private static void writeElement(String name, String value, boolean verbatim, XmlWriter writer) throws IOException
    {
        writer.startElement(name);
        try
        {
            writer.writeText(value, verbatim);
        }
        finally
        {
            writer.endElement();
        }
    }

    private void writeBranches(Set branches, XmlWriter writer) throws IOException
    {
        writer.startElement("branches");
        try
        {
            // Copying the set into a list and sorting it gives the branches in natural String
            // order, whatever order the set iterates in. Every element must be a String.
            List sortedBranches = new ArrayList(branches);
            Collections.sort(sortedBranches);

            for (Iterator iter = sortedBranches.iterator(); iter.hasNext();)
                writeElement("branch", (String)iter.next(), false, writer);
        }
        finally
        {
            writer.endElement();
        }
    }

    private void writeFiles(SyncEntryGroup group, XmlWriter writer) throws IOException
    {
        writer.startElement("files");
        try
        {
            // Files are grouped by the WorkingDirectoryNode keys, in the group's key order, and
            // each entry is written relative to its directory.
            for (Iterator iter = group.getKeys().iterator(); iter.hasNext();)
            {
                WorkingDirectoryNode directory = (WorkingDirectoryNode)iter.next();
                Collection entries = group.getEntriesFor(directory);

                for (Iterator entryIter = entries.iterator(); entryIter.hasNext();)
                    writeFile((ComparatorSpec)entryIter.next(), directory.getPath(), writer);
            }
        }
        finally
        {
            writer.endElement();
        }
    }

    private static void writeFile(ComparatorSpec item, String basePath, XmlWriter writer) throws IOException
    {
        writer.startElement("file");
        try
        {
            // The entry's source path is joined to the directory path and normalized before it is
            // written as relativePath.
            String relativePath = CvsPathUtils.joinPaths(basePath, item.getSource().getPath());
            relativePath = CvsPathUtils.normalizePath(relativePath, true);

            writer.writeAttribute("relativePath", relativePath);
            // Both revisions go through StringUtils.nullToEmpty before they are written, so every
            // file element carries all three attributes.
            writer.writeAttribute("oldRev", StringUtils.nullToEmpty(item.getCommand()));
            writer.writeAttribute("newRev", StringUtils.nullToEmpty(item.getArguments()));
        }
        finally
        {
            writer.endElement();
        }
    }
}
