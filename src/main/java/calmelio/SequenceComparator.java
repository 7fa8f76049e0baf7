package calmelio;

/**
 * Compares the elements of two filtered index sequences by their ids.
 * Both sequences are built from the same line comparator and filtered against each other.
 */
public final class SequenceComparator 
implements Metrics, IntRange {
  
  private final LineComparator source;
  private final Checkable progress;
  
  private final IndexFilter firstSequence;
  private final IndexFilter secondSequence;
  private final int[] firstIds;
  private final int[] secondIds;
  private final int firstLength;
  private final int secondLength;
  
  public SequenceComparator( 
    LineComparator comparator, 
    SuccessChecker policy, 
    Checkable options 
  ) {
    source = comparator;
    progress = options;

    firstSequence = new IndexArrayAccessor( source );
    secondSequence = new ColumnIndexSource( source );
    // The second sequence is filtered against the first after the first has already been filtered,
    // so swapping these two calls can change both results.
    firstSequence.filterAgainst( secondSequence, policy );
    secondSequence.filterAgainst( firstSequence, policy );
    
    // cache basic input data
    firstIds = firstSequence.getIndices();
    // The ids and counts are read after both filters have run, so every index below refers to the
    // filtered sequences.
    firstLength = firstSequence.getCount();
    secondIds = secondSequence.getIndices();
    secondLength = secondSequence.getCount();
  }
  
  
  /**
   * Length of the filtered first sequence; valid first indices are 0 to this value minus one.
   */
  public final int getMin() {
    return firstLength;
  }
  
  
  /**
   * Length of the filtered second sequence; valid second indices are 0 to this value minus one.
   */
  public final int getMax() {
    return secondLength;
  }
  
  
  public final boolean isInRange( 
    final int firstIndex, 
    final int secondIndex 
  ) 
  throws DiffException {
      
    // Every comparison calls progress.check(), so a long comparison can be stopped here with a
    // DiffException.
    progress.check();
    return ( firstIds[ firstIndex ] == secondIds[ secondIndex ] );
  }
  
  
  /**
   * Returns the position in the first sequence for the given filtered index.
   */
  public final int mapLeft( final int index ) {
    return firstSequence.getPosition( index );
  }
  
  
  /**
   * Returns the position in the second sequence for the given filtered index.
   */
  public final int mapRight( final int index ) {
    return secondSequence.getPosition( index );
  }
  
  public final int countRight() {
    return source.rightCount();
  }
  
  public final int countLeft() {
    return source.leftCount();
  }
  
}
