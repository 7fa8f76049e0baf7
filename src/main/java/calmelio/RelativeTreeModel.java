/*
 * Acts both as a table column showing each entry's directory path relative to a selected node and
 * as the lister of entries under that node. listValues rebuilds a node-to-path map and then
 * collects entries with TreeChildCollector. formatValue reads that map, so its result reflects the
 * most recent listValues call.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RelativeTreeModel 
extends TextOnlyColumn 
implements DocumentSource, ChoiceLister {
  
  /**
   * @return  a model without a root source
   */
  public static DocumentSource createEmpty() {
    return new RelativeTreeModel( null );
  }
  

  public static DocumentSource create( final Acceptor root ) {
    return new RelativeTreeModel( root );
  }

  
  private final Acceptor source;
  
  /**
   * Rebuilt on every listValues call; directory nodes are the keys and relative path strings the
   * values.
   */
  private final Map pathsByNode = 
    CustomHashMap.newIdentityMap();
  

  private RelativeTreeModel( final Acceptor source ) {
    super( "Relative Directory" );
    this.source = source;
  }


  public final SortableColumn getFileEntry() {
    return this;
  }

  
  public final ChoiceLister getDirectoryEntry() {
    return this;
  }
  
  
  /**
   * Each child's path is its parent's path joined with "/" and the child's label; with recursive
   * false only the given node is recorded.
   */
  private void collectPaths( 
    final ItemListSource node, 
    final String path,
    final boolean recursive
  ) {
    pathsByNode.put( node, path );
    if ( recursive ) {
      for ( final Iterator it = node.getDirectories().iterator(); it.hasNext(); ) {
        String childPath;
        ItemListSource childNode = ( ItemListSource )it.next();
        childPath = StringUtils.join( 
          path, 
          "/", 
          childNode.getLabel() );
        this.collectPaths( childNode, childPath, true );
      }
    }
  }
  

  /*
   * This implementation requires formatValue()
   * to be called after listValues().
   */
  protected final String formatValue( final Object item ) {
    TreeLeafEntry entry = ( TreeLeafEntry )item;
    Object value = entry.getValue();
    // Yields null when the entry's value node has no path recorded by the last listValues.
    value = pathsByNode.get( value );
    String stringValue = ( String )value;
    return stringValue;
  }
  

  public final List listValues( final Object selectedNode, final boolean recurse ) {
    final ItemListSource node = ( ItemListSource )selectedNode;
    ChildrenGetter childrenAdapter;
    ItemListAdapter listBuilder;
    
    pathsByNode.clear();
    
    if ( node != null ) {
      // The selected node itself gets the empty path; a null selection leaves the map empty.
      String path = "";
      this.collectPaths( node, path, recurse );
    }
    
    childrenAdapter = new ChildrenGetter();
    listBuilder = new ItemListAdapter();
    return TreeChildCollector.collect( 
      node, 
      source, 
      recurse,
      childrenAdapter,
      listBuilder );
  }

  
}
