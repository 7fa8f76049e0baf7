package calmelio;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the entries of one meta-cache file in the layout CacheWriter writes, reporting the share
 * of the file read as progress.
 */
final class FmiCacheReader
{
    private final FileInputStream stream;
    private final DataInputStream input;
    private final DoubleListener progress;
    private final long length;

    public FmiCacheReader(File file, DoubleListener progress) throws IOException
    {
        this.progress = Preconditions.requireNonNull(progress);
        this.length = file.length();
        this.stream = new FileInputStream(file);
        this.input = new DataInputStream(new BufferedInputStream(stream));
        try {
            if (input.readInt() != 830542 || input.readInt() != 1) {
                throw new IOException("Wrong meta-cache file " + file);
            }
        }
        catch (IOException e) {
            input.close();
            throw e;
        }
    }

    /**
     * The next entry whose root lies below the path, or null at the end of the file.
     */
    public final TagSet findBelow(RepositoryPath path) throws IOException
    {
        TagSet entry;
        while ((entry = readEntry()) != null) {
            if (path.startsWith(entry.getRoot())) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The latest revision date of the remaining entries below the path; 0 when there are none.
     */
    public final long latestTime(RepositoryPath path) throws IOException
    {
        long max = 0;
        for (TagSet entry = findBelow(path); entry != null; entry = findBelow(path)) {
            for (Iterator i = entry.getItems().iterator(); i.hasNext();) {
                max = Math.max(max, ((FileEntry) i.next()).getDate());
            }
        }
        return max;
    }

    public final void close() throws IOException
    {
        input.close();
    }

    private TagSet readEntry() throws IOException
    {
        String root;
        try {
            root = input.readUTF();
        }
        catch (EOFException e) {
            return null;
        }
        int count = input.readUnsignedShort();
        List files = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            String name = input.readUTF();
            long date = input.readLong();
            boolean directory = input.readBoolean();
            String repository = input.readUTF();
            files.add(FileEntry.of(name, repository, input.readUTF(), date, directory));
        }
        count = input.readUnsignedShort();
        List pairs = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            // CacheWriter writes the second value first.
            String second = input.readUTF();
            pairs.add(new StringPair(input.readUTF(), second));
        }
        progress.setValue(Math.min(1.0D, (double) stream.getChannel().position() / length));
        return TagSet.create(RepositoryEntryPath.fromString(root), files, pairs);
    }
}
