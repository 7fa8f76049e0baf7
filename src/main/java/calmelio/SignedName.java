package calmelio;

/**
 * A name of the tag graph, marked positive for a branch (a node that holds other names) and not
 * positive for a tag.
 */
public final class SignedName
{
    /**
     * A name that names nothing, for the root of a graph of names.
     */
    public static SignedName empty()
    {
        return new SignedName("", true);
    }

    private final String name;
    private final boolean positive;

    public SignedName(String name, boolean positive)
    {
        this.name = name;
        this.positive = positive;
    }

    public final String getName()
    {
        return name;
    }

    public final boolean isPositive()
    {
        return positive;
    }
}
