package calmelio;

/**
 * Gives every line the same value.
 */
final class ContextHolder implements ActionFactory
{
    private final Rankable value;

    ContextHolder(final Rankable value)
    {
        this.value = value;
    }

    public Rankable create(final TextBlockLine source)
    {
        return value;
    }
}
