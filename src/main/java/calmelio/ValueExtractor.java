package calmelio;

/**
 * A factory for creating values from another value.
 */
public final class ValueExtractor implements ActionFactory
{
    @Override
    public Rankable create(final TextBlockLine value)
    {
        // Returns the line's node value as is; no new value is created.
        return value.getNodeValue();
    }
}
