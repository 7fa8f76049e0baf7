/*
 * Walks two sorted iterators side by side, like the merge step of a merge sort. After each advance
 * call, getLeft and getRight expose either a matched pair or a single element with null on the
 * other side; the element not reported stays buffered for the next call. Elements must not be
 * null, since null marks an exhausted side.
 */
package calmelio;

import java.util.Iterator;

public final class MergeIterator {
  private final Iterator leftIterator;
  private final Iterator rightIterator;
  private final Comparer comparator;

  private Object leftCurrent;
  private Object rightCurrent;
  /**
   * Elements read ahead but not yet reported; null means the next call reads a fresh one.
   */
  private Object leftBuffer;
  private Object rightBuffer;

  public MergeIterator(Iterator leftIterator, Iterator rightIterator, Comparer comparator) {
    Preconditions.requireNonNull(leftIterator);
    Preconditions.requireNonNull(rightIterator);
    Preconditions.requireNonNull(comparator);
    this.leftIterator = leftIterator;
    this.rightIterator = rightIterator;
    this.comparator = comparator;
  }

  public final Object getLeft() {
    return leftCurrent;
  }

  public final Object getRight() {
    return rightCurrent;
  }

  // Pairs up equal elements; of two unequal ones only the smaller is reported, the other is kept for the next call.
  public final boolean advance() {
    if(leftBuffer == null)
      leftBuffer = leftIterator.hasNext() ? leftIterator.next() : null;
    leftCurrent = leftBuffer;
    if(rightBuffer == null)
      rightBuffer = rightIterator.hasNext() ? rightIterator.next() : null;
    rightCurrent = rightBuffer;
    if(leftCurrent == null && rightCurrent == null)
      return false;
    // One side exhausted: the other element is reported alone and both buffers are cleared.
    if(leftCurrent == null || rightCurrent == null) {
      leftBuffer = null;
      rightBuffer = null;
      return true;
    }
    {
      int cmp;
      if((cmp = comparator.compare(leftCurrent, rightCurrent)) == 0) {
        leftBuffer = null;
        rightBuffer = null;
        return true;
      }
      // With left 3 and right 5 this call reports (3, null) and keeps 5 buffered on the right.
      if(cmp < 0) {
        rightCurrent = null;
        leftBuffer = null;
        return true;
      }
    }
    leftCurrent = null;
    rightBuffer = null;
    return true;
  }
}
