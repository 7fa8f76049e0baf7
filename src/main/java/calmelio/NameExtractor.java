/*
 * Formats a ChangeSetNode as its name; the constructor argument is ignored.
 */
package calmelio;

final class NameExtractor implements Formatter
{
    NameExtractor(ChangeSetNode node)
    {
        super();
    }

    public final String format(Object o)
    {
        ChangeSetNode node;
        return (node = (ChangeSetNode)o).getName();
    }
}
