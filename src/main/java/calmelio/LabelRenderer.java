/*
 * String-keyed comparator that keys each ComparatorNodeRef by the remote name of the DirectoryPair
 * held in its source's comparison.
 */
package calmelio;

final class LabelRenderer extends StringKeyComparator {
   public LabelRenderer(String hint) {
      super(hint);
   }

   protected final String keyOf(Object item) {
      ComparatorNodeRef primary = (ComparatorNodeRef)item;
      DirectoryPair association = (DirectoryPair)primary.getSource().getComparison();
      return association.getRemoteName();
   }
}
