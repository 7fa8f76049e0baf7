/*
 * Orders ObjectNode instances by passing their values to the wrapped comparator.
 */
package calmelio;

import java.util.Comparator;

public final class NodeValueComparator implements Comparator {
   private final Comparator delegate2;

   public NodeValueComparator(Comparator delegate) {
      this.delegate2 = delegate;
   }

   /**
    * Both arguments must be ObjectNode, or the casts throw ClassCastException.
    */
   public int compare(Object first, Object second) {
      ObjectNode firstNode = (ObjectNode)first;
      ObjectNode secondNode = (ObjectNode)second;
      return this.delegate2.compare(firstNode.getValue(), secondNode.getValue());
   }
}
