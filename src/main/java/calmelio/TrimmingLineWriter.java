package calmelio;

/**
 * Appends each line read to the document of a line root, every line tied to one resource node.
 * The empty piece after a final line break is dropped, so a file ending with a line break gets
 * no extra empty line.
 */
public final class TrimmingLineWriter extends LineProcessor
{
   private final LineRootElement root;
   private final Rankable node;

   public TrimmingLineWriter(LineRootElement root, Rankable node)
   {
      this.root = Preconditions.requireNonNull(root);
      this.node = Preconditions.requireNonNull(node);
   }

   protected final void processLine(StringBuffer line, boolean term)
   {
      if (!term && line.length() == 0)
         return;
      root.getDocumentModel().appendText(line.toString(), node);
   }
}
