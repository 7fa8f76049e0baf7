/*
 * Names a file entry with the line "Unchanged " followed by its name and a newline.
 */
package calmelio;

public final class UnchangedStatusEntry extends AbstractFileNode
{
    public UnchangedStatusEntry(RemoteFilePath path)
    {
        super(path);
    }

    public final String getName()
    {
        return new StringBuffer().append("Unchanged ").append(this.name()).append("\n").toString();
    }
}
