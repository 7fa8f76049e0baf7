package calmelio;

import java.util.Collection;
import java.util.Iterator;

/**
 * Summary of the versioning status of a collection of nodes.
 */
public final class NodeStatusFlags
{
   /** Any of the entries or their descendants have conflicts */
   boolean hasConflict;

   /** Any of the entries or their descendants are unfinished */
   boolean hasUnfinished;

   /** Any of the entries or their descendants have been added */
   boolean added;

   /** Any of the entries or their descendants are removed */
   boolean removed;

   /** Any of the entries or their descendants exist remotely, but not locally */
   boolean missing;

   /** Any of the entries or their descendants is not up-to-date */
   boolean modified;

   /** Any of the entries or their descendants are up-to-date */
   boolean upToDate;

   /** Any of the entries or their descendants are not in CVS */
   boolean notInCvs;

   /** Any of the entries or their descendants are locally ignored */
   boolean ignored;

   /** Any of the entries or their descendants are remotely changed */
   boolean remoteChanged;

   /** Any of the entries or their descendants are locally unversionable */
   boolean unversionable;

   /**
    * Any of the entries or their descendants have been marked as 'merged' even though they have
    * unresolved tags
    */
   boolean solvedConflict;

   /** Any of the entries or their descendants have been added, but are missing remotely */
   boolean missingAdded;

   boolean newerRemote;

   /**
    * Create a new status flags object
    * 
    * @param nodes Nodes to summarize
    */
   public NodeStatusFlags(Collection nodes)
   {
      // A null collection is rejected; an empty one leaves every flag false.
      Preconditions.requireNonNull(nodes);
      // One visitor serves all nodes, so flags accumulate as "any node" results rather than being
      // reset per node.
      final NodeStatusVisitor dispatcher = new NodeStatusVisitor(this);
      for (Iterator iter = nodes.iterator(); iter.hasNext();)
      {
         // Every element must be a WorkingFileNode; anything else throws ClassCastException.
         final WorkingFileNode node = (WorkingFileNode)iter.next();
         node.getStatus().apply(dispatcher);
         // Any node that is not a file marks the summary unfinished, whatever its status.
         if (!node.isFile())
            hasUnfinished = true;
         // A node whose parent is CORRUPTED counts as a conflict; every node must have a non-null
         // parent.
         if (node.getParent().getState() == DirectoryState.CORRUPTED)
            hasConflict = true;
      }
   }

   /** @return true if any of the entries or their descendants have conflicts */
   public final boolean isConflicted()
   {
      return hasConflict;
   }

   /** @return true if any of the entries or their descendants are unfinished */
   public final boolean isUnfinished()
   {
      return hasUnfinished;
   }

   /** @return true if any of the entries or their descendants have been added */
   public final boolean isAdded()
   {
      return added;
   }

   /** @return true if any of the entries or their descendants have been removed */
   public final boolean isRemoved()
   {
      return removed;
   }

   /** @return true if any of the entries or their descendants exist remotely, but not locally */
   public final boolean isMissing()
   {
      return missing;
   }

   /** @return true if any of the entries or their descendants are not up-to-date */
   public final boolean isModified()
   {
      return modified;
   }

   /** @return true if any of the entries or their descendants are up-to-date */
   public final boolean isUpToDate()
   {
      return upToDate;
   }

   /** @return true if any of the entries or their descendants are not in CVS */
   public final boolean isNotInCvs()
   {
      return notInCvs;
   }

   /** @return true if any of the entries or their descendants are locally ignored */
   public final boolean isIgnored()
   {
      return ignored;
   }

   /** @return true if any of the entries or their descendants are remotely changed */
   public final boolean isRemoteChanged()
   {
      return remoteChanged;
   }

   /** @return true if any of the entries or their descendants are locally unversionable */
   public final boolean isUnversionable()
   {
      return unversionable;
   }

   /**
    * @return true if any of the entries or their descendants have been marked as 'merged' even
    *         though they have unresolved tags
    */
   public final boolean isSolvedConflict()
   {
      return solvedConflict;
   }

   /** @return true if any of the entries or their descendants have been added, but are missing remotely */
   public final boolean isMissingAdded()
   {
      return missingAdded;
   }

   public final boolean isNewerRemote()
   {
      return newerRemote;
   }

   /**
    * Only conflict, missing, not-in-CVS, remote change and newer-remote count as problems; added,
    * removed, modified, ignored and unversionable do not.
    */
   public final boolean hasAnyProblem()
   {
      return hasConflict || missing || notInCvs || remoteChanged || newerRemote;
   }
}
