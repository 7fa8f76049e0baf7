/*
 * Fixed set of three labelled change kinds; the private constructor allows no other instances, so
 * values compare with == and toString gives the label.
 */
package calmelio;

/**
 * Source file version change type.
 */
public final class ChangeType
{
    public static final ChangeType ADDED = new ChangeType("added");
    public static final ChangeType REMOVED = new ChangeType("removed");
    public static final ChangeType MODIFIED = new ChangeType("modified");

    private final String label;

    private ChangeType(String label)
    {
        this.label = label;
    }

    public final String toString()
    {
        return label;
    }
}
