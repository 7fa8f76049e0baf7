/*
 * Immutable pair of a file status and a path string, read through static accessors that take the
 * entry as an argument.
 */
package calmelio;

final
class WorkspaceEntry {

  private final FileStatus workspace;
  private final String path;


  public WorkspaceEntry( FileStatus workspace, String path ) {
    this.workspace = workspace;
    this.path = path;
  }

  static FileStatus getWorkspace( WorkspaceEntry entry ) {
    return entry.workspace;
  }

  static String getPath( WorkspaceEntry entry ) {
    return entry.path;
  }
}
