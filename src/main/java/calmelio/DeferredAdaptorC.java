/*
 * Holds three strings until getValue, which passes them in order to StyledButton.createTertiary,
 * so the button is built at that call rather than at construction.
 */
package calmelio;

final class DeferredAdaptorC implements EdtComputation
{
    private String primary;
    private String secondary;
    private String tertiary;

    DeferredAdaptorC(String primary, String secondary, String tertiary)
    {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public final Object getValue()
    {
        return StyledButton.createTertiary(this.primary, this.secondary, this.tertiary);
    }
}
