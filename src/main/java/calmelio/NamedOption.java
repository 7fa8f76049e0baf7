package calmelio;

/**
 * Base of the fixed option values that carry a name, such as the refresh modes.
 */
public abstract class NamedOption
{
    private final String name;

    protected NamedOption(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }
}
