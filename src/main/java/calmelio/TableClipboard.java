/*
 * Turns the selected rows of a JTable into tab-separated text, using the text the cell renderers
 * display, and puts it on the system clipboard.
 */
package calmelio;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Copies the displayed information of a table to the system clipboard.
 */
final class TableClipboard
{
    private TableClipboard()
    {
    }

    /**
     * Copies the selected rows as shown: the cells of a row separated by tabs, one line per row.
     */
    public static void copyTableToClipboard(JTable table)
    {
        final StringBuffer text = new StringBuffer();
        // Row and column indices are taken in view order, which is the order the user sees.
        // prepareRenderer and getValueAt use the same indices.
        final int[] rows = table.getSelectedRows();
        for (int i = 0; i < rows.length; i++)
        {
            for (int column = 0; column < table.getColumnCount(); column++)
            {
                if (column > 0)
                    text.append('\t');
                text.append(cellText(table, rows[i], column));
            }
            // Every row ends with a newline, the last one included. With no selection, an empty
            // string is copied.
            text.append('\n');
        }
        copyToClipboard(text.toString());
    }

    public static void copyToClipboard(String text)
    {
        final StringSelection selection = new StringSelection(text);
        // The selection object also serves as the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }

    private static String cellText(JTable table, int row, int column)
    {
        // Using the prepared renderer copies the text as displayed. Renderers that are not JLabels
        // fall back to the model value, and null becomes "".
        final Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
        if (c instanceof JLabel)
            return StringUtils.nullToEmpty(((JLabel)c).getText());
        final Object value = table.getValueAt(row, column);
        return value == null ? "" : value.toString();
    }
}
