package calmelio;

/**
 * A change set as an item of a drop-down list, shown by its summary.
 */
final class FileNodeWrapper {
   private final MessageHolder node;

   FileNodeWrapper(MessageHolder node) {
      this.node = Preconditions.requireNonNull(node);
   }

   public final MessageHolder getNode() {
      return node;
   }

   public final String toString() {
      return node.getSummary();
   }
}
