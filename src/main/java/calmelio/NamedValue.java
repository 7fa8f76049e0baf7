package calmelio;

/**
 * A value identified by its name.
 */
public final class NamedValue
{
    private final String value;


    /**
     * Returns a value with the name denoted by the given string.
     *
     * @param name the name of the value
     * @return the value
     */
    public static NamedValue of(String name)
    {
        // Null names are rejected, so value is never null; hashCode and equals rely on that.
        Preconditions.requireNonNull(name);

        return new NamedValue(name);
    }

    private NamedValue(String value)
    {
        this.value = value;
    }

    /**
     * Returns a textual representation of this value.
     *
     * @return the name of this value
     */
    public String toString()
    {
        return value;
    }

    public int hashCode()
    {
        return value.hashCode();
    }

    public boolean equals(Object obj)
    {
        // Only objects of exactly this class can be equal.
        if ((obj == null) || (obj.getClass() != getClass())) {
            return false;
        }

        NamedValue that = (NamedValue) obj;

        return (this.value.equals(that.value));
    }


    /**
     * Returns the raw string of this value.
     *
     * @return the raw string value
     */
    public final String getValue()
    {
        return value;
    }


    public final void writeTo(String propertyName,
            SettingsWriter writer)
    {
        writer.writeString(propertyName, value);
    }

    public static NamedValue fromConfig(String propertyName,
            SafePropertyReader reader)
        throws CvsException4
    {
        // With null as the default, a missing value reaches of() as null and is rejected there.
        String value = reader.getString(propertyName, null);

        return of(value);
    }
}
