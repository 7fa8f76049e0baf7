/*
 * create validates the selection list, and the constructor maps each selection's root node to its
 * file set. matchesEntry then looks up the entry's directory in that map and tests each node's
 * source against the set.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Matches an entry if one of its nodes is contained in the
 * set that the given selections hold for the entry's directory.
 */
final class RowFilter 
extends EntryMatcher { 

  public static EntryMatcher create( final List changes ) {
    final boolean nonEmpty = changes.size() > 0;
    // An empty list fails here, and only the first selection is checked for having files.
    Preconditions.check( nonEmpty, "" );
    RootFileSelection filter = ( RootFileSelection )changes.get( 0 );
    boolean hasFiles = filter.hasFiles();
    Preconditions.check( hasFiles, "" );
    return new RowFilter( changes );
  }

 
  private final Map valuesByKey;
  
    
  private RowFilter( final List changes ) {
    // Keys compare with the LOOSE matcher, so a later selection whose root matches an earlier one
    // replaces its set.
    valuesByKey = new CustomHashMap( EqualityMatcher.LOOSE );
    for ( final Iterator changeIt = changes.iterator(); changeIt.hasNext(); ) {
      RootFileSelection filter = ( RootFileSelection )changeIt.next();
      WorkingDirectoryNode key = filter.getRoot();
      Set fileNodes = filter.getFileSet( key );
      valuesByKey.put( key, fileNodes );
    }
  }


  protected final boolean matchesEntry( WorkingDirectoryNode key, final Collection nodes ) {
    Set files;
    if ( ( files = ( Set )this.valuesByKey.get( key ) ) == null ) {
      return false;
    }
    
    for ( final Iterator changeNodeIt = nodes.iterator(); changeNodeIt.hasNext(); ) {
      // Nodes are cast to ComparatorSpec; the first source found in the set returns true.
      ComparatorSpec changeNode = ( ComparatorSpec )changeNodeIt.next();
      Object source = changeNode.getSource();
      if ( files.contains( source ) ) {
        return true;
      }
    }
    
    return false;
  }
  
}
