package calmelio;

/**
 * Sorts by the local name of each row's directory pair.
 */
final class ChildNameComparator extends StringKeyComparator {
   /**
    * Creates the comparator for the given column.
    */
   public ChildNameComparator(String targetColumn) {
      super(targetColumn);
   }

   /**
    * Every row must be a ComparatorNodeRef whose source value is a DirectoryPair, or the casts
    * throw ClassCastException.
    */
   protected final String keyOf(Object obj) {
      ComparatorNodeRef node = (ComparatorNodeRef)obj;
      DirectoryPair pair = (DirectoryPair)node.getSource().getComparison();
      return pair.getLocalName();
   }
}
