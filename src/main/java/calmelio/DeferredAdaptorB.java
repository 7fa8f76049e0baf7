/*
 * Holds three strings until getValue, which passes them in order to StyledButton.createSecondary,
 * so the button is built at that call rather than at construction.
 */
package calmelio;

final class DeferredAdaptorB implements EdtComputation
{
    private String primary;
    private String secondary;
    private String tertiary;

    DeferredAdaptorB(String primary, String secondary, String tertiary)
    {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public final Object getValue()
    {
        return StyledButton.createSecondary(this.primary, this.secondary, this.tertiary);
    }
}
