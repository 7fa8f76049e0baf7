/*
 * Iterates the keys of an IdentityHashSet, turning the set's null marker back into null.
 */
package calmelio;

/**
 * Key iterator implementation.
 */
final class ResultIterator extends BucketIterator {
  ResultIterator (IdentityHashSet set) {
    super (set, null);
  }

  // Iterator implementation.

  public final Object next() {
    return IdentityHashSet.unmaskNull(IdentitySetEntry.getKey(nextEntry()));
  }
}
