package calmelio;

/**
 * The name of a node of the revision graph, marked positive for a tag or revision and not
 * positive for a branch.
 */
public final class SignedName
{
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
