/*
 * Matcher that accepts a working file node only when its status is a local change and the wrapped
 * matcher also accepts it.
 */
package calmelio;

final class DelegatingFilter
    implements Matcher
{

    DelegatingFilter(FileTreeView filetreeview, Matcher matcher)
    {
        delegate = matcher;
    }

    public final boolean matches(Object obj)
    {
        WorkingFileNode filenode = (WorkingFileNode)obj;
        return filenode.getStatus().isLocalChange() && delegate.matches(filenode);
    }

    private Matcher delegate;
}
