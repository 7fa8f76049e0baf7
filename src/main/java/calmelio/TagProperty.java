package calmelio;

/**
 * One attribute of a {@link TagMap}: a name and its value, shown as name="value".
 */
final class TagProperty
{
    private final String name;
    private final String value;

    TagProperty(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public final String getName()
    {
        return name;
    }

    public final String getValue()
    {
        return value;
    }

    public final String toString()
    {
        return name + "=\"" + value + "\"";
    }
}
