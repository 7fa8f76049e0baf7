/*
 * Copies the selected cells of a FileTable to the system clipboard as tab-separated text, one line
 * per selected row. installCopyAction binds the action to C with the modifiers in
 * Accelerators.modifierMask while the table has focus. Each cell's text comes from the component
 * its renderer produces, so the copy matches what is displayed rather than the raw model value.
 */
package calmelio;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellRenderer;

/** Implements a simple copy operation for a table. */

public final class CopyRowsAction implements ActionListener
{
   private final FileTable table;

   public static void installCopyAction( final FileTable pTable )
   {
      pTable.registerKeyboardAction(
         new CopyRowsAction( pTable ),
         "Copy",
         KeyStroke.getKeyStroke( KeyEvent.VK_C,
                                 Accelerators.modifierMask,
                                 false ), JComponent.WHEN_FOCUSED );
   }

   private CopyRowsAction( final FileTable pTable )
   {
      table = Preconditions.requireNonNull( pTable );
   }

   public final void actionPerformed( final ActionEvent e )
   {
      final StringBuffer lBuffer = new StringBuffer();

      final int[] lSelectedRows = table.getSelectedRows();
      // Rows and columns follow the table's selection order, and every row uses the full set of
      // selected columns; a 2x2 selection gives "a<tab>b", a line separator, then "c<tab>d".
      for( int i = 0, selectedRowsLength = lSelectedRows.length;
           i < selectedRowsLength; i++ )
      {
          final int lRow = lSelectedRows[i];
         final StringBuffer lLineBuffer = new StringBuffer();
         final int[] lSelectedColumns = table.getSelectedColumns();
         for( int j = 0, selectedColumnsLength = lSelectedColumns.length;
              j < selectedColumnsLength; j++ )
         {
             final int lColumn = lSelectedColumns[j];
            final TableCellRenderer lRenderer =
               table.getCellRenderer( lRow, lColumn );
            final Object lObject =
               table.getValueAt( lRow, lColumn );
            final Component lObj =
               lRenderer.getTableCellRendererComponent( table, lObject,
                                                        true,
                                                        table.hasFocus(),
                                                        lRow, lColumn );
            // Only JLabel renderers and TableCellEditorPanel are read; any other component leaves
            // lText null, which is what trimToEmpty then receives.
            String lText = null;
            if( lObj instanceof JLabel ) {
               lText = ((JLabel)lObj).getText();
            } else if( lObj instanceof TableCellEditorPanel ) {
               lText = ((TableCellEditorPanel)lObj).getTextLabel().getText();
            }

            lLineBuffer.append( StringUtils.trimToEmpty( lText ) ).append( "\t" );
         }
         // Drops the tab after the last cell; the length check skips this when no columns are
         // selected.
         if( lLineBuffer.length() > 0 )
            lLineBuffer.setLength( lLineBuffer.length() - 1 );

         lBuffer.append( lLineBuffer.toString() );
         lBuffer.append( PlatformInfo.getLineSeparator() );
      }

      // Drops the separator after the last row; with nothing selected the buffer stays empty and
      // an empty string is still put on the clipboard.
      if( lBuffer.length() > 0 )
         lBuffer.setLength( lBuffer.length() -
                            PlatformInfo.getLineSeparator().length() );

      final StringSelection lStringSelection =
         new StringSelection( lBuffer.toString() );
      final java.awt.datatransfer.Clipboard lClipboard =
         Toolkit.getDefaultToolkit().getSystemClipboard();
      // The selection object also serves as the clipboard owner.
      lClipboard.setContents( lStringSelection, lStringSelection );
   }

}
