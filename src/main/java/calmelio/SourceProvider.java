package calmelio;

/**
 * Supplies a new MasterPasswordPrompt on every call, built over the source wrapped in a
 * BooleanDecryptor.
 */
final class SourceProvider implements EdtComputation
{
    private MasterPasswordStore source;
    private ErrorDisplay context;

    SourceProvider(LabelResolver resolver, MasterPasswordStore source, ErrorDisplay context)
    {
        this.source = source;
        this.context = context;
    }

    public final Object getValue()
    {
        // The wrapper is created per call, so panels never share one.
        Converter source = new BooleanDecryptor(this.source);
        return new MasterPasswordPrompt(source, this.context);
    }
}
