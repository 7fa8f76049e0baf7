package calmelio;

/**
 * Processes directory nodes.
 */
public
interface RevisionFilter {

  /** Convenience constant for default implementation. */
  RevisionFilter DEFAULT = new RejectingRevisionFilter();


  /**
   * Processes the specified directory node.
   * 
   * @param system the directory node
   */
  void process( WorkingDirectoryNode system );


  /**
   * Checks if this processor accepts the specified directory node.
   * 
   * @param system the directory node
   * @return <code>true</code> if the node is supported by this processor
   */
  boolean accepts( WorkingDirectoryNode system );
}
