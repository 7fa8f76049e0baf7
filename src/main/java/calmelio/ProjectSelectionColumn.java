/*
 * Checkbox column over repository roots, shown by name, whose checked state mirrors membership in
 * the dialog's project collection. Toggling a row adds or removes the root there; every row is
 * editable.
 */
package calmelio;

final
class ProjectSelectionColumn extends TableCellEditorPanel {

  private ObsoleteProjectsDialog project;


  public ProjectSelectionColumn( ObsoleteProjectsDialog dialog, ProjectSelectionColumn parent ) {
    super( "Project Name", parent );
    this.project = dialog;
  }


  protected String textOf( Object object ) {
    RepositoryRoot root;
    return ( root = (RepositoryRoot)object ).getName();
  }


  protected void applyChecked( Object value, boolean checked ) {
    RepositoryRoot root = (RepositoryRoot)value;
    if ( checked ) ObsoleteProjectsDialog.getProjectsOf( project ).add( root );
    else ObsoleteProjectsDialog.getProjectsOf( project ).remove( root );
    // Runs after every toggle so the dialog's buttons follow the current selection.
    ObsoleteProjectsDialog.refreshButtons( project );
  }


  protected boolean isCheckedValue( Object object ) {
    RepositoryRoot root = (RepositoryRoot)object;
    return ObsoleteProjectsDialog.getProjectsOf( project ).contains( root );
  }


  protected boolean isEditableValue( Object object ) {
    return true;
  }
}
