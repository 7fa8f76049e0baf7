/*
 * Turns either a selection or a directory tree into a list of java.io.File. When any nodes are
 * selected, only they are filtered and root is not used; otherwise the tree under root is walked
 * recursively. Files whose status is IGNORED are dropped unless they are requested, and nodes
 * without a file are always skipped.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collects the files of the selected nodes or of a directory tree.
 *
 */
public final class NodeFileSource extends FileSource
{
  final private WorkingDirectoryNode root;
  final private Collection selected;
  
  public NodeFileSource( final WorkingDirectoryNode root, final Collection selected )
  {
    this.root = root;
    this.selected = selected;
  }
  
  // @Override
  public final List getFiles( boolean includeIgnoreFiles, final boolean fast )
  {
    // A non-empty selection takes precedence over the root tree.
    if (selected.size() > 0)
      return filterFiles( selected, includeIgnoreFiles );
    else
      return collectInto( root, includeIgnoreFiles, fast, new ArrayList() );
  }
    
  /**
   * Appends to the list it is given and returns that same list, so every level of recursion fills
   * one list.
   */
  private static List collectInto( final WorkingDirectoryNode dirNode,
                                   final boolean includeIgnoredFiles,
                                   final boolean fast,
                                   final List files )
  {
    files.addAll( filterFiles( dirNode.getFiles(), includeIgnoredFiles ) );
                    
    // Unchecked cast: any non-WorkingDirectoryNode element throws ClassCastException.
    for (WorkingDirectoryNode d : (List<WorkingDirectoryNode>) dirNode.getDirectories() )
    {
      if (d.getState() == DirectoryState.IGNORED)
      {
        // Don't iterate through an ignored directory,
        // only collect its files when "fast" is set
        // 
        final File file;
        
        // A directory without a file is skipped even when fast is set.
        if (fast && (file = d.getFile()) != null )
          collectFiles( file, files );
      }
      else
        collectInto( d, includeIgnoredFiles, fast, files );
    }

    return files;
  }

  private static List filterFiles( final Collection files, final boolean includeIgnoredFiles )
  {
    final List remaining = new ArrayList();
    
    for (WorkingFileNode file2 : (Collection<WorkingFileNode>) files)
    {
      // Ignored files are kept only when includeIgnoredFiles is true; a node with a null file is
      // skipped in either case.
      if (includeIgnoredFiles || LocalFileStatus.IGNORED != file2.getStatus())
      {
        final File file;

        if ((file = file2.getFile()) != null )
          remaining.add( file );
        }
    }
        
    return remaining;
  }
}
