/*
 * Supplies default node formatting for ItemListSource items. getText shows the item's label, or
 * "." when the label is empty. getTooltip hands the item to formatNode, which returns null unless
 * a subclass overrides it.
 */
package calmelio;

public abstract class AbstractLabelFormatter
        implements NodeFormatter
{

    public String formatNode(StringBuffer stringbuffer, ItemListSource itemlistsource)
    {
        return null;
    }

    public String getTooltip(StringBuffer stringbuffer, Object obj)
    {
        return formatNode(stringbuffer, (ItemListSource)obj);
    }

    public final String getText(Object obj)
    {
        ItemListSource itemlistsource = (ItemListSource)obj;
        String path = itemlistsource.getLabel();
        String s1;
        if(path.length() == 0)
            s1 = ".";
        else
            s1 = path;
        return s1;
    }
}
