package calmelio;

/**
 * Map key for the text of a SelectionLabel: labels with equal text give equal keys.
 */
final class NormalizedKey
{
    private final String text;

    NormalizedKey(SelectionLabel label)
    {
        this.text = label.getLabel();
    }

    public final boolean equals(Object other)
    {
        return other instanceof NormalizedKey && ((NormalizedKey) other).text.equals(text);
    }

    public final int hashCode()
    {
        return text.hashCode();
    }
}
