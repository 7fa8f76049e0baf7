/*
 * Implements WorkspaceOperations by passing every call unchanged to a wrapped delegate, returning
 * its results and letting its IOExceptions propagate to the caller. Every method except setFlag
 * and createFile is final, so a subclass can intercept only those two, while all other operations
 * always reach the delegate directly.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public class ForwardingWriter implements WorkspaceOperations
{
    private final WorkspaceOperations delegate;

    public ForwardingWriter(WorkspaceOperations delegate)
    {
        // The delegate is checked once here, so no forwarding method needs its own null test.
        ValidationChecks.checkNotNull(delegate);
        this.delegate = delegate;
    }

    public final void readInto(RemoteFilePath path, EntryLine entry)
        throws IOException
    {
        this.delegate.readInto(path, entry);
    }

    public final void readAll(Collection paths, RemotePath directory)
        throws IOException
    {
        this.delegate.readAll(paths, directory);
    }

    public final boolean accept(RemoteFilePath path, CommitFilter filter)
        throws IOException
    {
        return this.delegate.accept(path, filter);
    }

    public final void delete(RepoPath path)
        throws IOException
    {
        this.delegate.delete(path);
    }

    /**
     * Unlike the other operations, discard declares no IOException, so no checked exception can
     * pass through it from the delegate.
     */
    public final void discard(RemotePath path)
    {
        this.delegate.discard(path);
    }

    public final void write(RemoteFilePath path, EntryLine entry)
        throws IOException
    {
        this.delegate.write(path, entry);
    }

    public final void prepare(RemoteFilePath path)
        throws IOException
    {
        this.delegate.prepare(path);
    }

    public final void rename(RemotePath path, String str)
        throws IOException
    {
        this.delegate.rename(path, str);
    }

    /**
     * Not final: a subclass may override this to change what reaches the delegate; without an
     * override it forwards as-is.
     */
    public void setFlag(RemotePath path, boolean flag)
        throws IOException
    {
        this.delegate.setFlag(path, flag);
    }

    public final void upload(RemotePath path, int length, InputStream in, ContentReaderFactory revision, ContentWriter callback)
        throws IOException
    {
        this.delegate.upload(path, length, in, revision, callback);
    }

    public final void refresh(RemotePath path)
        throws IOException
    {
        this.delegate.refresh(path);
    }

    /**
     * Also overridable, like setFlag; by default the arguments go to the delegate untouched.
     */
    public void createFile(RemotePath path, String str, ConnectionDescriptor result)
        throws IOException
    {
        this.delegate.createFile(path, str, result);
    }
}
