/*
 * Interface for operations on workspace files addressed by remote or repository paths, covering
 * reading and writing entry lines, bulk reads into a directory, filtering by commit filter,
 * removal, renaming, flagging, uploading from a stream, refreshing and file creation.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public interface WorkspaceOperations
{
   void readInto(RemoteFilePath path, EntryLine entry) throws IOException;

   void readAll(Collection paths, RemotePath directory) throws IOException;

   boolean accept(RemoteFilePath path, CommitFilter filter) throws IOException;

   void delete(RepoPath path) throws IOException;

   /**
    * The only operation declaring no checked exception, so callers need no IOException handler for
    * it.
    */
   void discard(RemotePath path);

   void write(RemoteFilePath path, EntryLine entry) throws IOException;

   void prepare(RemoteFilePath path) throws IOException;

   void rename(RemotePath path, String newName) throws IOException;

   void setFlag(RemotePath path, boolean flag) throws IOException;

   void upload(RemotePath path, int size, InputStream in, ContentReaderFactory readerFactory, ContentWriter writer) throws IOException;

   void refresh(RemotePath path) throws IOException;

   void createFile(RemotePath path, String name, ConnectionDescriptor options) throws IOException;
}
