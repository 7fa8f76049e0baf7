package calmelio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Applier to change all CVS/Root files to a new root.
 */
final class CvsRootChanger implements Applier
{
   private static final Logger2 LOG = ProviderRegistry.lookup("sm.action.changeUsedRepository");

   private final ConnectionSpec oldRoot;

   private final TextWritable newRoot;

   /** Handler for errors */
   private final ResultHandler3 errorHandler;

   /**
    * The directories to rewrite, filled once by the constructor; the start node is always first.
    */
   private final List processed = new ArrayList();

   /**
    * Create new applier
    * 
    * @param root Root recurse from
    * @param modRoot Root whose key selects the directories to change
    * @param oldRoot Entry to identify changed roots in directories
    * @param newRoot New root to set
    * @param eh Event handler for errors
    */
   public CvsRootChanger(WorkingDirectoryNode root,
      ConnectionSpec modRoot, ConnectionSpec oldRoot,
      TextWritable newRoot, ResultHandler3 eh)
   {
      Preconditions.requireNonNull(root);
      Preconditions.requireNonNull(modRoot);
      Preconditions.requireNonNull(oldRoot);
      Preconditions.requireNonNull(newRoot);
      Preconditions.requireNonNull(eh);

      this.oldRoot = oldRoot;
      this.newRoot = newRoot;
      this.errorHandler = eh;

      // Collects eagerly, so later changes to the tree are not reflected when apply runs.
      collect(root, modRoot.getCacheKey());
   }

   @Override
   public final void apply(DoubleListener monitor, Selectable info)
   {
      monitor.accept(DialogText.appendEllipsisSpaced("Changing CVS/Root files"));
      /** Iterator of change locations. */
      Iterator i;
      /** Current location. */
      WorkingDirectoryNode node;
      for (i = new FilteredIterable(processed, monitor).iterator(); i.hasNext();)
      {
         // Null entries are skipped.
         if ((node = (WorkingDirectoryNode)i.next()) != null)
         {
            try
            {
               node.setEntry(oldRoot, newRoot);
            }
            catch (IOException x)
            {
               LOG.error("", x);
               FileErrors.reportIOError(x, errorHandler);
               // The first IO error is logged and reported, and ends the run; directories already
               // changed keep the new root.
               return;
            }
         }
      }
   }

   /**
    * Perform the collection starting at a given node.
    * 
    * @param node Start
    * @param rootName Value to compare against
    */
   private void collect(WorkingDirectoryNode node, String rootName)
   {
      // The start node is always added, even if its own root does not match.
      processed.add(node);
      for (Iterator i = node.getDirectories().iterator(); i.hasNext();)
      {
         /** Child to check. */
         final WorkingDirectoryNode child = (WorkingDirectoryNode)i.next();
         /** Root at that node. */
         ConnectionSpec root;
         // Descends only into children whose root key equals rootName, compared null-safely; a
         // child with no entry or a different root is skipped along with its subtree.
         if ((root = child.getEntry()) != null &&
             Comparisons.equalsNullSafe(root.getCacheKey(), rootName))
            collect(child, rootName);
      }
   }
}
