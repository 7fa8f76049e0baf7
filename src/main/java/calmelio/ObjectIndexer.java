package calmelio;

import java.util.HashMap;
import java.util.Map;

/**
 * Assigns consecutive indices, starting from zero, to distinct values.
 * A value that has been seen before keeps its index.
 */
public final class ObjectIndexer {
  
  private final Map indexByValue;
  
  /**
   * Indices keep counting across calls to indexAll, so a value already seen keeps its index.
   */
  private int nextIndex;
  
  
  /**
   * @param N  initial capacity of the value map
   */
  public ObjectIndexer( final int N ) {
    indexByValue = new HashMap( N );
    nextIndex = 0;
  }

  
  /**
   * Returns number of distinct values that have been added.
   */
  public final int getCount() {
    return nextIndex;
  }
  
  
  /**
   * Adds all values of the source.
   * 
   * @return  index of each added value
   */
  public final int[] indexAll(
    final StringArrayDiffSource source,
    final ValueLookup lookup 
  ) {
    final int N;
    // The result length is what lookup.indexOf returns. For values a, b, a, c the result is [0, 1,
    // 0, 2] and the count is 3. A later call with b, d then gives [1, 3].
    final int[] result = new int[ N = lookup.indexOf( source ) ];
    for ( int i = 0; i < N; i++ ) {
      final Object value = lookup.valueAt( source, i );
      Integer indexNumber;
      if ( ( indexNumber = ( Integer )indexByValue.get( value ) ) == null ) {
        indexNumber = new Integer( nextIndex );
        nextIndex++;
        indexByValue.put( value, indexNumber );
      }
      result[ i ] = indexNumber.intValue();
    }
    return result;
  }
  
 
}
