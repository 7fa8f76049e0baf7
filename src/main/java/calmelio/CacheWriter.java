/*
 * Writes cache entries in binary form to a file. The constructor opens the file and writes a
 * two-int header, each writeEntry call appends one entry, and close ends the stream, after which
 * writes fail with an IOException. An entry is its root path, a counted list of file records and a
 * counted list of string pairs.
 */
package calmelio;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

final class CacheWriter
{
    private final File file;
    private DataOutputStream output;

    public CacheWriter(File file) throws IOException {
        Preconditions.requireNonNull(file);
        this.file = file;
        output = new DataOutputStream(new FileOutputStream(file));
        // Header: a fixed int constant followed by the format number 1, written before any entry.
        output.writeInt(830542);
        output.writeInt(1);
    }

    public final File getFile() {
        return file;
    }

    public final void close() throws IOException {
        if (output == null)
            return;
        try {
            output.close();
        }finally{
            // Cleared in finally so a failed close still marks the writer closed, and a second
            // close returns at once.
            output = null;
        }
    }

    public final void writeEntry(TagSet entry) throws IOException {
  if (output == null) {
      throw new IOException("Writer not opened.");
  }
  writeString(entry.getRoot().getPath());
  writeFiles(entry.getItems());
  writeRevisions(entry.getPairs());
    }

    private void writeFiles(Collection files) throws IOException
    {
        // The count is written as a two-byte short, then per file: name, date as a long, directory
        // flag, repository and revision.
        output.writeShort(files.size());
        for (Iterator i = files.iterator(); i.hasNext();) {
            FileEntry file = (FileEntry)i.next();
            writeString(file.getName());
            output.writeLong(file.getDate());
            output.writeBoolean(file.isDirectory());
            writeString(file.getRepository());
            writeString(file.getRevision());
        }
    }

    private void writeString(String s) throws IOException {
        // writeUTF stores a two-byte length prefix, so text beyond 65535 characters is cut off
        // first.
        if (s.length() > 65535)
            s = s.substring(0, 65535);
        output.writeUTF(s);
    }

    private void writeRevisions(Collection revisions) throws IOException
    {
        output.writeShort(revisions.size());
        for (Iterator i = revisions.iterator(); i.hasNext();) {
            StringPair rev = (StringPair)i.next();
            // Each pair is written second value first.
            writeString(rev.getSecond());
            writeString(rev.getFirst());
        }
    }
}
