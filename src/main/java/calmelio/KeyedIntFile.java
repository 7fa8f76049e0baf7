/*
 * Persists a map from repository path strings to int values in a single binary file. lookupValue
 * scans the entries for the first matching key. storeValue copies every other entry into a temp
 * file, appends the new pair, and then replaces the original by delete and rename. Each call opens
 * and closes its own streams, so no state is kept between calls except the file itself.
 */
package calmelio;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

// File layout: magic id, format version, then (key, value) pairs up to the end of the file.
final class KeyedIntFile {
    private final File file;

    public KeyedIntFile( File file ) {
        this.file = Preconditions.requireNonNull(file);
    }

    public final Integer lookupValue( RepositoryPath path ) throws IOException {
        DataInputStream stream;
        try {
            stream = new DataInputStream(new FileInputStream(file));
        } catch ( FileNotFoundException e ) {
            // A missing file means no value is stored, not an error.
            return null;
        }

        try {
            int magic = stream.readInt();
            // A wrong id raises an error, but an unknown version is treated like an empty file.
            if ( magic != 19028 ) {
                throw new IOException("Wrong file type (incorrect id)");
            }

            int version = stream.readInt();
            if ( version != 1 ) {
                return null;
            }

            String key = path.getPath();
            // The loop ends only on a match or on EOFException at the end of the data, which
            // returns null. A truncated trailing pair ends the same way.
            while ( true ) {
                String storedKey = stream.readUTF();
                int storedValue = stream.readInt();
                if ( Comparisons.equalsNullSafe(storedKey, key) ) {
                    return new Integer(storedValue);
                }
            }
        } catch ( EOFException e ) {
            return null;
        } finally {
            stream.close();
        }
    }

    public final void storeValue(RepositoryPath path, int value)
        throws IOException {
        // The temp file is created in the target's own directory, so the final rename stays within
        // that directory.
        File tempFile = File.createTempFile("_writing_", file.getName(), file.getParentFile());

        DataOutputStream out = new DataOutputStream(new FileOutputStream(tempFile));

        try {
            out.writeInt(19028);
            out.writeInt(1);

            String key = path.getPath();

            // Copy the existing entries except the one being replaced
            try {
                DataInputStream in = new DataInputStream(new FileInputStream(file));
                try {
                    int magic = in.readInt();
                    int version = in.readInt();
                    // If the existing file has a different id or version, none of its entries are
                    // copied, and the new file holds only the new pair.
                    if ( magic == 19028 && version == 1 ) {
                        while ( true ) {
                            String storedKey = in.readUTF();
                            int storedValue = in.readInt();
                            if ( !Comparisons.equalsNullSafe(storedKey, key) ) {
                                out.writeUTF(storedKey);
                                out.writeInt(storedValue);
                            }
                        }
                    }
                } catch ( EOFException e ) {
                    // end of the existing entries
                } finally {
                    in.close();
                }
            } catch ( FileNotFoundException e ) {
                // no existing file yet
            }

            // The new pair is written last, so after a store the key appears exactly once.
            out.writeUTF(key);
            out.writeInt(value);
        } finally {
            out.close();
        }

        FileUtils.deleteFile(file);
        FileUtils.renameFile(tempFile, file);
    }
}
