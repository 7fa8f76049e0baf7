/*
 * Runnable that requests keyboard focus for the file table given at construction.
 */
package calmelio;

final class FocusRunnable
    implements Runnable
{

    FocusRunnable(FileTreeView filetreeview, FileTable filetable)
    {
        component = filetable;
    }

    public final void run()
    {
        component.requestFocus();
    }

    private FileTable component;
}
