package calmelio;

/**
 * Selects all rows of the table and gives the table the focus.
 */
public final class SelectAllAction 
extends ResultValidator {

  private final FileTable textArea;
  
  
  /**
   * The table is read once, here, and reused on every call.
   */
  public SelectAllAction( final FileTreeView um ) {
    Preconditions.requireNonNull( um );
    textArea = um.getTableModel();
  }
  
  
  protected final void applySelection( 
    final TreeTableSelectionHandler wz, 
    final ChangeContext rq 
  ) {
    // Selects every row, then requests focus for the table.
    textArea.selectAll();
    textArea.requestFocusInWindow();
  }
  
}
