package calmelio;

final class LabelledItem extends LabelColumn2
{
    LabelledItem(AcceleratorsPanel outer, String source)
    {
        super(source);
    }
    
    /* (non-Javadoc)
     * @see calmelio.LabelColumn2#formatValue(java.lang.Object)
     */
    protected final String formatValue(Object input)
    {
        ActionBinding binding;
        return (binding = (ActionBinding)input).getLabel();
    }
}
