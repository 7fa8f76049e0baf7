package calmelio;

/**
 * Supplies a new MasterPasswordPanel2 on every call, built over the source wrapped in a
 * BooleanDecryptor.
 */
final class SourceProvider implements ValueSupplier4
{
    private PasswordStore2 source;
    private ErrorDisplay context;

    SourceProvider(LabelResolver resolver, PasswordStore2 source, ErrorDisplay context)
    {
        this.source = source;
        this.context = context;
    }

    public final Object getValue()
    {
        SourceProvider provider = this;
        // The wrapper is created per call, so panels never share one.
        Converter source = new BooleanDecryptor(provider.source);
        return new MasterPasswordPanel2(source, provider.context);
    }
}
