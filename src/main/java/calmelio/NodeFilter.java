/*
 * Predicate on repository entry paths; returning true keeps the node.
 */
package calmelio;

public interface NodeFilter
{
  boolean accepts(RepositoryEntryPath pNode);
}
