package calmelio;

/**
 * The "Argumentx" request: appends a new line and the text to the previous argument.
 */
public final class ArgumentLiteral extends NoActionTarget
{
    private final String text;

    public ArgumentLiteral(String text)
    {
        ValidationChecks.checkNotNull(text);
        this.text = text;
    }

    public final String getName()
    {
        return "Argumentx " + text + "\n";
    }
}
