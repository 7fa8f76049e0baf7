package calmelio;

/**
 * Filter accepting the nodes which the given path does not accept.
 */
final class NegatedFilter implements NodeFilter {
  
  private final RepositoryPath predicate;
  
 

  public NegatedFilter (RepositoryPath fileName) {
    this.predicate = fileName;
  }


  // NodeFilter implementation.

  public final boolean accepts (RepositoryEntryPath file) {
    // Rejects a file when the stored path starts with it; everything else passes.
    return !predicate.startsWith (file);
  }
}
