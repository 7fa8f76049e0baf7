/*
 * Builds a single-selection file tree on a DirectoryTreeModel and exposes its actions and popup
 * menu. The paste key is bound to FileTreePasteAction, which calls pasteFromClipboard; that reads
 * clipboard text and, if it is an absolute path, asks the model to show that directory.
 * hasSelection and setCompact read and write the model's show-hidden flag.
 */
package calmelio;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

/** 
 * Tree view of files with a popup menu and pasting of file paths.
 *
 */
public final class FileTreePanel
{
  private final DirectoryTreeModel treeModel = DirectoryTreeModel.create();
  private final AutoscrollTree tree;
  private final SmartAction pasteAction;
  private final SmartAction deleteAction;
  private final SmartAction renameAction;
  private final ModelBoundAction projectAction;
  private final TreeSelectionTracker selectionHandler;

  public FileTreePanel( final ResultHandler3 owner )
  {
    Preconditions.requireNonNull( owner );

    tree = new AutoscrollTree( treeModel );
    tree.initialize();
    tree.setCellRenderer( new FileNodeRenderer() );
    tree.setRootVisible( true );
    tree.setSingleSelection();
    tree.setScrollsOnExpand( true );
    tree.setPopupEnabled( true );
    // RootCollapseGuard is registered as a will-expand listener, so it can veto expand and
    // collapse events.
    tree.addTreeWillExpandListener( RootCollapseGuard.GUARD );
    // Overrides the tree's "paste" entry in its ActionMap, so the paste key binding runs
    // FileTreePasteAction.
    tree.getActionMap().put( "paste", new FileTreePasteAction( this ) );
    
    this.pasteAction = new DirectoryTreeRefreshAction( treeModel );
    this.deleteAction = new ToolbarAction( this );
    this.renameAction = new HomeDirectoryAction( this );
    this.selectionHandler = new TreeSelectionTracker( tree );
    // selectionHandler must exist before this line, because FolderCreationTask receives it.
    this.projectAction = new FolderCreationTask( this, owner, selectionHandler );
    selectionHandler.setActive( true );
  }

  public final boolean hasSelection()
  {
    // Returns the model's show-hidden flag.
    return treeModel.getShowHidden();
  }
  
  public final void setCompact( final boolean compact )
  {
    this.treeModel.setShowHidden( compact );
  }
  
  public final File getSelectedFile()
  {
    FileTreeNode node;
    
    // Null when nothing is selected; the cast assumes FileTreeNode nodes.
    if ((node = (FileTreeNode) selectionHandler.getSelectedNode()) == null )
      return null;
    
    return node.getFile();
  }

  public final SmartAction getPasteAction()
  {
    return pasteAction;
  }
  
  public final SmartAction getDeleteAction()
  {
    return deleteAction;
  }

  public final SmartAction getRenameAction()
  {
    return renameAction;
  }

  /**
   * Each call builds a new menu and replaces the tree's popup provider.
   */
  public final JComponent createPopupMenu()
  {
    final ActionMenuBuilder menu;
    
    menu = new ActionMenuBuilder( "popup", false );

    // fill in the menu
    menu.addCommand( pasteAction );
    menu.addCommand( renameAction );
    menu.addCommand( projectAction );
    menu.updateSeparatorState();
    menu.addCommand( deleteAction );

    // prepare popup menu
    tree.setPopupProvider( new PopupMenuHolder( menu.getMenu().getPopupMenu() ) );
    
    // The returned component wraps the tree, not the menu.
    return new ContextPopupMenu( tree );
  }
  
  public final void selectFile( final File file )
  {
    treeModel.showDirectory( file );
  }
  
  public final TreeSelectionTracker getTreeModel()
  {
    return selectionHandler;
  }
  
  static void pasteFromClipboard( final FileTreePanel view )
  {
    final Clipboard sysclip;
      
    sysclip = Toolkit.getDefaultToolkit().getSystemClipboard();
      
    final Transferable tf;
      
    // getContents returns null when the clipboard is empty, and nothing happens.
    if ((tf = sysclip.getContents( null )) != null )
    {
      try
      {
        final String content;
          
        // Throws UnsupportedFlavorException when the clipboard holds no text; that is caught below
        // and ignored.
        if ((content = (String) tf.getTransferData( DataFlavor.stringFlavor )) == null )
          return;
          
        final File file;
          
        // "/tmp/project" is absolute and gets selected; "src/main" is relative and is dropped.
        if (!(file = new File( content )).isAbsolute())
        // the path is incomplete
          return;
         
        view.selectFile( file );
      }
      catch (UnsupportedFlavorException e)
      {
      }
      catch (IOException e)
      {
      }
    }
  }
}
