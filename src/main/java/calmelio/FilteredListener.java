package calmelio;

import java.util.Collection;

/**
 * Filters any output-operation for a predefined set of entries.
 */
public final
class FilteredListener implements ReceiverRegistry {

  private final ReceiverRegistry delegate;
  private final Collection allowed;


  /**
   * Returns a port, which filters input to the specified delegate port. If
   * <code>allowed</code> is <code>null</code> the specified
   * <code>delegate</code> port is returned.
   * 
   * @param delegate the delegate port
   * @param allowed collection of allowed roots
   * @return a port delegating filtered sets of data to
   *         <code>delegate</code>.
   */
  public static ReceiverRegistry filtered( ReceiverRegistry delegate,
      Collection allowed ) {
    // A null allowed collection means no filtering: the delegate itself is returned.
    return allowed != null ? new FilteredListener( delegate, allowed )
        : delegate;
  }


  /**
   * Creates a filter listener forwarding allowed input to
   * <tt>delegate</tt>.
   * 
   * @param delegate the delegate port
   * @param allowed collection of allowed roots
   */
  private FilteredListener( ReceiverRegistry delegate,
      Collection allowed ) {
    // Both arguments are required once filtering is in effect.
    this.delegate = Preconditions.requireNonNull( delegate );
    this.allowed = Preconditions.requireNonNull( allowed );
  }


  public void register( TagSet tagSet, TextReceiver sink ) {
    // Tag sets whose root is not in allowed are dropped silently. Membership uses the collection's
    // contains.
    if ( !allowed.contains( tagSet.getRoot() ) ) return;
    delegate.register( tagSet, sink );
  }


  /**
   * Clearing is always forwarded, with no filtering.
   */
  public void clear() {
    delegate.clear();
  }
}
