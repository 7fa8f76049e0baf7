package calmelio;

import javax.swing.text.Segment;

final class EmptySegment extends Segment {
   /**
    * Instances are made by SegmentPool only.
    */
   EmptySegment() {}
}
