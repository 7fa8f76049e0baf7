/*
 * File node whose display name is "Questionable " plus the node name and a newline; for example,
 * a.txt gives "Questionable a.txt\n".
 */
package calmelio;

public final class QuestionableEntry extends AbstractFileNode
{

    public QuestionableEntry(RemoteFilePath file)
    {
        super(file);
    }

    public final String getName()
    {
        return (new StringBuffer()).append("Questionable ").append(name()).append("\n").toString();
    }
}
