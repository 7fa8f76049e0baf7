/*
 * Shows action bindings in a text-only column by giving each one's label as its text.
 */
package calmelio;

final class MenuItemColumn extends TextOnlyColumn
{
    MenuItemColumn(AcceleratorsPanel outer, String title)
    {
        super(title);
    }
    
    /* (non-Javadoc)
     * @see calmelio.TextOnlyColumn#formatValue(java.lang.Object)
     */
    protected final String formatValue(Object input)
    {
        ActionBinding binding;
        // Values must be ActionBinding; any other type throws ClassCastException.
        return (binding = (ActionBinding)input).getLabel();
    }
}
