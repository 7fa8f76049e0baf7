package calmelio;

import javax.swing.text.Segment;

final class EmptySegment extends Segment {
   /**
    * Only code inside this class can create instances.
    */
   private EmptySegment() {}
}
