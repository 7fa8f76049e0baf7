package calmelio;

final class LabelledItem extends ComparatorBase
{
    LabelledItem(AcceleratorsPanel outer, String source)
    {
        super(source);
    }
    
    /* (non-Javadoc)
     * @see calmelio.ComparatorBase#formatValue(java.lang.Object)
     */
    protected final String formatValue(Object input)
    {
        ActionBinding binding;
        return (binding = (ActionBinding)input).getLabel();
    }
}
