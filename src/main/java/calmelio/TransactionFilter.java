/*
 * Predicate deciding whether a transaction snapshot is kept.
 */
package calmelio;

public interface TransactionFilter
{
  boolean accepts(SyncEntryGroup snapshot);
}
