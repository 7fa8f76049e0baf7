/*
 * Keeps a shared, unbounded pool of Segment objects. obtain pops the most recently released one or
 * creates a new EmptySegment when the pool is empty. release accepts only EmptySegment instances
 * and clears their array and count before storing them, so pooled segments hold no text.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.Segment;

final class SegmentPool {
  private static SegmentPool instance = new SegmentPool();
  private List segments = new ArrayList(11);
  
  public static Segment obtain() {
    return instance.take();
  }
  
  public static void release(Segment segment) {
    instance.putBack(segment);
  }

  public SegmentPool() {
  }
  
  private Segment take() {
    // The lock covers only the list; a new segment is created outside it.
    synchronized(this) {
      int segmentCount = segments.size();
      if (segmentCount > 0) {
        return (Segment)segments.remove(segmentCount - 1);
      }
    }
    return new EmptySegment();
  }
  
  private void putBack(Segment segment) {
    // A Segment of any other class is not pooled and is simply dropped.
    if (!(segment instanceof EmptySegment)) return;
    synchronized(this) {
      segment.array = null;
      segment.count = 0;
      segments.add(segment);
    }
  }
}
