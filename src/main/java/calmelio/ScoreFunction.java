package calmelio;

/**
 * Computes a score for an entry.
 */
public
interface ScoreFunction {

  /**
   * Returns the score of the specified entry.
   * 
   * @param entry the item to be checked for a match
   * @return score of the item.
   */
  int score( NodeBase entry );
}
