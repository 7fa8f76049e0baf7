/*
 * Walks every entry of an IdentityHashSet by scanning its bucket table from the highest index down
 * to zero and following each bucket's chain through IdentitySetEntry.getNext. The constructor
 * places next on the first non-empty bucket. nextEntry returns that entry and looks ahead to the
 * following one. remove deletes the last returned key through the set. nextEntry and remove
 * compare the set's modification count with the one this iterator recorded, so outside changes
 * fail fast.
 */
package calmelio;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Abstract hash iterator.
 */
abstract class BucketIterator implements Iterator {


  private IdentityHashSet set;
  private int expectedModCount;
  private int index;
  private IdentitySetEntry next;
  private IdentitySetEntry lastReturned;


  private BucketIterator(IdentityHashSet identityHashSet) {
    IdentitySetEntry p;

    set = identityHashSet;
    expectedModCount = IdentityHashSet.getModCount(identityHashSet);
    Object[] t = IdentityHashSet.getTable(identityHashSet);
    int i = t.length ;
    p = null;

    // For an empty set the scan is skipped, so next stays null and hasNext is false at once.
    if (IdentityHashSet.getSize(identityHashSet) != 0)
      // advance to first entry
      do {} while (i-- > 0 && (p = IdentityHashSet.getTable(identityHashSet)[i]) == null);

    next = p;
    index = i;
  }

  public boolean hasNext() {
    return next != null;
  }

  protected final IdentitySetEntry nextEntry() {
    if (IdentityHashSet.getModCount(set) != expectedModCount)
      throw new ConcurrentModificationException();

    IdentitySetEntry p = next;
    if (p == null)
      throw new NoSuchElementException();

    IdentitySetEntry n = IdentitySetEntry.getNext(p);
    int i = index;
    // Once p's chain ends, lower buckets are read until a head is found or bucket 0 has been read;
    // a null n then ends the iteration.
    while (n == null && i > 0) {
      n = IdentityHashSet.getTable(set)[--i];
    }
    index = i;
    next = n;
    return lastReturned = p;
  }

  public void remove() {
    if (lastReturned == null)
      throw new IllegalStateException();
    if (IdentityHashSet.getModCount(set) != expectedModCount)
      throw new ConcurrentModificationException();
    Object k = IdentitySetEntry.getKey(lastReturned);
    // Clearing lastReturned first makes a second remove without a nextEntry in between throw
    // IllegalStateException.
    lastReturned = null;
    IdentityHashSet.removeEntryOf(set,k);
    // The count is read again after this iterator's own removal, so later calls on it do not
    // throw.
    expectedModCount = IdentityHashSet.getModCount(set);
  }

  BucketIterator(IdentityHashSet identityHashSet, EmptyStub access) {
    this(identityHashSet);
  }
}
