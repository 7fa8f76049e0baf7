/*
 * Copies the absolute path of the selected file, or of the working directory, to the system
 * clipboard.
 */
package calmelio;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;

/**
 * Copies the file path to clipboard.
 *
 */
public final class CopyPathAction extends SelectionDependentAction
{

    protected final boolean isSelectable( TreeTableSelectionHandler provider, ChangeContext currentSelection )
    {
        // A single selection enables the action only when it holds an item; any other selection
        // enables it only when it has a secondary part.
        if (currentSelection == null)
            return false;
        else
        if (currentSelection.isSingleSelected( ))
            return currentSelection.getSingleItem( ) != null;
        else
            return currentSelection.hasSecondary( );
    }


    protected final void applySelection( TreeTableSelectionHandler provider, ChangeContext context )
    {
        WorkingFileNode fileNode;
        // With no single item, the path comes from the working directory of the selection's
        // source.
        File file = (fileNode = context.getSingleItem( )) != null ? fileNode.getFile( ) : context.getSource( ).getWorkDir( ).getFile( );
        StringSelection clipboardEntry = new StringSelection( file.getAbsolutePath( ) );
        Toolkit.getDefaultToolkit( ).getSystemClipboard( ).setContents( clipboardEntry, clipboardEntry );
    }
}
