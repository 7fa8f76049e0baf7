/*
 * Turns the line pair found by tree navigation into a RevealTarget at ratio 0.5. createSecondary
 * searches forward with findNext and createPrimary searches backward with findPrevious. The
 * target's start and end come from the first DiffChange, mapped through the filter.
 */
package calmelio;

import java.util.List;

public final
class MergePointBuilder implements PairFactory {

  public static RevealTarget buildPoint( LinePair pair, LineMapper mapper, double ratio ) {
    ItemListNode node;
    // No pair means no target at all. A pair without a node, or whose node has no items, still
    // yields a target with a null node and a 0 to 0 range.
    if ( pair == null ) { return null; }
    if ( ( node = (ItemListNode)pair.getFirst() ) == null ) return new RevealTarget(
        pair, ratio, null, 0, 0 );
    List list;
    if ( ( list = node.getItems() ) != null && !list.isEmpty() ) {
      // Only the first change in the node's list sets the range.
      DiffChange change = (DiffChange)list.get( 0 );
      int start = mapper.getStart( change );
      int end = mapper.getEnd( change );
      return new RevealTarget( pair, ratio, node, start, end );
    }

    return new RevealTarget( pair, ratio, null, 0, 0 );
  }


  public RevealTarget createSecondary(
      TextBlockLine element,
      LineRootElement nodeInfo,
      DiffNavigationSource filter ) {

    // The filter must also implement LineMapper, or this cast throws.
    return buildPoint( TreeNavigation.findNext( (ItemListNode)element,
        nodeInfo, filter ), (LineMapper)filter, 0.5D );
  }


  public RevealTarget createPrimary(
      TextBlockLine element,
      LineRootElement nodeInfo,
      DiffNavigationSource filter ) {

    return buildPoint( TreeNavigation.findPrevious( (ItemListNode)element,
        nodeInfo, filter ), (LineMapper)filter, 0.5D );
  }
}
