/*
 * Creates a caret focus listener's first and second target actions and gives them the diff
 * previous and diff next icons.
 */
package calmelio;

public final class SortOrders
{
    public static SmartAction withPrimaryOrder(CaretFocusListener target)
    {
        SmartAction action = target.createFirstTarget();
        action.setSmallIcon(DiffIcons.getDiffPreviousIcon());
        return action;
    }
    
    public static SmartAction withSecondaryOrder(CaretFocusListener target)
    {
        SmartAction action = target.createSecondTarget();
        action.setSmallIcon(DiffIcons.getDiffNextIcon());
        return action;
    }

}
