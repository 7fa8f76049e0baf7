package calmelio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hands the clicks on a table's header to the table, which sizes or sorts the clicked column.
 */
final class ClickForwarder extends MouseAdapter
{
    private final FileTable table;

    ClickForwarder(FileTable table)
    {
        this.table = table;
    }

    public final void mouseClicked(MouseEvent event)
    {
        table.handleBorderMouse(event);
    }
}
