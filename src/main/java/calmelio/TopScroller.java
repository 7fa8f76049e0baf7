/*
 * Records, when it is built, a table's visible objects and whether the view was at the top. Later
 * it returns either to the top or to those objects.
 */
package calmelio;

import java.awt.Rectangle;
import java.util.Collection;

public final class TopScroller implements ScrollHandler
{
    private final FileTable table;
    private final Collection selection;
    private final boolean wasAtTop;

    public TopScroller(FileTable table)
    {
        Preconditions.requireNonNull(table);
        this.table = table;
        selection = TableSelections.getVisibleObjects(table);
        // A y of 0 means the view started at the very top of the table.
        wasAtTop = (table.getVisibleRect().getBounds().y == 0);
    }

    public final void execute()
    {
        if (wasAtTop)
        {
            Rectangle rect = table.getVisibleRect();
            // A one-pixel-high rectangle at y 0 scrolls back to the top and keeps the current
            // horizontal position.
            rect.y = 0;
            rect.height = 1;
            table.scrollRectToVisible(rect);
        }
        else
        {
            TableSelections.scrollToObjects(table, selection);
        }
    }
}
