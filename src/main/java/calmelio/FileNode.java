package calmelio;

import java.io.File;

/**
 * Base of the file and directory nodes of the working copy tree.
 */
abstract public class FileNode implements LabeledValue
{
  private final String name;
  private final File file;
  private final WorkingDirectoryNode parent;
  private boolean modified;

  protected FileNode( final WorkingDirectoryNode parent,
                        final File file )
  {
    Preconditions.requireNonNull( file );
    this.parent = parent;
    this.file = file;
    // The name is taken once from the file, so the label never changes.
    this.name = file.getName();
  }

  // @Override
  public final String getLabel()
  {
    return name;
  }

  public final String getName()
  {
    return name;
  }

  public final WorkingDirectoryNode getParent()
  {
    return parent;
  }

  public final File getFile()
  {
    return file;
  }

  public final boolean isModified()
  {
    return modified;
  }

  public final void markModified()
  {
    modified = true;
  }
  
  // @Override
  public final Object getValue() 
  {
    // Returns the parent directory, not this node.
    return parent;
  }
  
  /**
   * With an entry, builds the file under the directory's file: a directory file "src" and entry
   * name "A.java" give "src/A.java". Without an entry it returns excluded. The directory must be
   * a FileNode or the cast fails.
   */
  protected static File resolveFile( final WorkingDirectoryNode directory, final File excluded, final EntryLine parent )
  {
    return (parent != null)
            ? new File( ((FileNode) directory).file, parent.getName() )
            : excluded;
  }
}
