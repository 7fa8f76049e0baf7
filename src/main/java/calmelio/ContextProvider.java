/*
 * Builds a new MasterPasswordPanel on every getValue call, over the stored source and context,
 * labelled with what LabelResolver.getLabel returns for the stored resolver.
 */
package calmelio;

final class ContextProvider implements EdtComputation
{
    private MasterPasswordStore source;
    private ErrorDisplay context;
    private LabelResolver owner;

    ContextProvider(LabelResolver resolver, MasterPasswordStore source, ErrorDisplay context)
    {
        this.owner = resolver;
        this.source = source;
        this.context = context;
    }

    public final Object getValue()
    {
        String label = LabelResolver.getLabel(this.owner);
        return new MasterPasswordPanel(this.source, this.context, label);
    }
}
