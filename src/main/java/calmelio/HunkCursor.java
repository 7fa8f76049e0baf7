/*
 * Walks a queue of line ranges, each pairing a span on side A with a span on side B, and
 * translates side-B line numbers into side-A lines. advance pulls the next range and keeps the
 * previous range's A end and B end. When the queue is empty, every bound becomes
 * Integer.MAX_VALUE, which marks the trailing open range and makes hasMore false. The checks
 * against bound and previousLimit require queries to move forward through the ranges.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

final class HunkCursor {
  /**
   * start and end hold side A of the current range, and limit and bound hold side B. All four are
   * -1 until the constructor's advance call.
   */
  private int start = -1;
  private int end = -1;
  private int limit = -1;
  private int bound = -1;

  private final List pending;
  private int previousEnd;
  private int previousLimit;

  public HunkCursor(final List pending) {
    // The list is copied because advance removes ranges from it.
    this.pending = new ArrayList(pending);
    advance();
  }

  public final boolean hasMore() {
    return this.limit < Integer.MAX_VALUE;
  }

  public final int getStart() {
    return this.start;
  }

  public final int getEnd() {
    return this.limit;
  }

  public final int getLimit() {
    return this.bound;
  }

  /**
   * Maps a side-B line inside the current range to side A and consumes up to it. For example, with
   * A 10..14, B 20..22 and a line of 21: shift is 5-1=4 and the result is max(13, 9)=13. Because
   * 22 >= 22, start becomes 14 and limit becomes 22; a line at bound moves on to the next range.
   */
  public final int nextLine(final int newRighthand) {
    boolean heaven = newRighthand <= this.bound;
    Preconditions.check(heaven, "");
    final int offset = newRighthand - this.limit;
    heaven = offset + 1 >= 0;
    Preconditions.check(heaven, "");
    final int shift =
      this.end - this.start + 1 - (this.bound - newRighthand);
    final int newLefthand =
      Math.max(this.start + shift - 1, this.start - 1);
    if (this.bound >= newRighthand + 1) {
      this.start = newLefthand + 1;
      this.limit = newRighthand + 1;
    } else {
      advance();
    }
    return newLefthand;
  }

  /**
   * Outside the trailing range, a line is counted back from the range's A start but is never
   * placed at or before previousEnd.
   */
  public final int lineAt(final int newRighthand) {
    boolean heaven = newRighthand <= this.limit;
    Preconditions.check(heaven, "");
    heaven = newRighthand > this.previousLimit;
    Preconditions.check(heaven, "");
    // "Null" skipping range
    if ((this.start == Integer.MAX_VALUE) || (this.limit == Integer.MAX_VALUE)) {
      return this.previousEnd + (newRighthand - this.previousLimit);
    }
    // Compute
    return Math.max(this.previousEnd + 1, this.start - (this.limit - newRighthand));
  }

  /**
   * The end is clipped to start - 1, so a run never reaches into the current range's A span.
   */
  public final int rangeEnd(final int newRighthand, final int length) {
    boolean heaven = newRighthand + length - 1 < this.limit;
    Preconditions.check(heaven, "");
    final int proposedEnd = this.lineAt(newRighthand) + length - 1;
    // "Null" skip range
    if (this.start == Integer.MAX_VALUE) {
      heaven = this.limit == Integer.MAX_VALUE;
      Preconditions.check(heaven, "");
      return proposedEnd;
    }
    // Compute
    return Math.min(proposedEnd, this.start - 1);
  }

  private void advance() {
    // Advance
    this.previousEnd = this.end;
    this.previousLimit = this.bound;
    // Fetch next
    if (this.pending.isEmpty()) {
      this.bound = Integer.MAX_VALUE;
      this.limit = Integer.MAX_VALUE;
      this.end = Integer.MAX_VALUE;
      this.start = Integer.MAX_VALUE;
    } else {
      final LineRange current = (LineRange) pending.remove(0);
      this.start = current.getStartA();
      this.end = current.getEndA();
      this.limit = current.getStartB();
      this.bound = current.getEndB();
    }
  }
}
