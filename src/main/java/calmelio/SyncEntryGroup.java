/*
 * Merges CommitTransactions into one group when they share comment and author and their revision
 * numbers fall within a tolerance. It keeps the union of file names, a running file count, OR-ed
 * seen flags and a list of entries for each origin. It refuses a merge that would repeat an
 * entry's source within one origin.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SyncEntryGroup {
   private final Set entries = new IdentityHashSet(EqualityMatcher.LOOSE);
   private final Map entriesByKey = CustomHashMap.newEqualityMap();
   private long timestamp;
   private final String author;
   private final String path;
   private int count;
   private boolean modified;
   private boolean locallyModified;

   public SyncEntryGroup(CommitTransaction group) {
      this.timestamp = group.getRevisionNumber();
      this.author = group.getAuthor();
      this.path = group.getComment();
      this.count = group.getFileCount();
      this.modified = group.isNewSeen();
      this.locallyModified = group.isOldSeen();
      this.entries.addAll(group.getFileNames());
      this.store(group);
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final String getAuthor() {
      return this.author;
   }

   public final String getPath() {
      return this.path;
   }

   /**
    * Read-only view over the live set, so it reflects later merges.
    */
   public final Set getEntries() {
      return Collections.unmodifiableSet(this.entries);
   }

   /**
    * Both flags are OR-ed over all merged transactions, so they may come from different ones.
    */
   public final boolean isInSync() {
      return this.modified && this.locallyModified;
   }

   public final boolean isModifiedLocally() {
      return this.modified && !this.locallyModified;
   }

   public final int getCount() {
      return this.count;
   }

   public final Collection getKeys() {
      return this.entriesByKey.keySet();
   }

   public final boolean merge(CommitTransaction group, long tolerance) {
      if(!Comparisons.equalsNullSafe(this.path, group.getComment())) {
         return false;
      } else if(!Comparisons.equalsNullSafe(this.author, group.getAuthor())) {
         return false;
      } else if(Math.abs(this.timestamp - group.getRevisionNumber()) > tolerance) {
         return false;
      } else {
         this.timestamp = Math.max(this.timestamp, group.getRevisionNumber());
         Collection files = (List)this.entriesByKey.get(group.getOrigin());
         IdentityHashSet names;
         if(files != null) {
            // Holds the sources of the entries already stored for this origin, matched with the
            // LOOSE matcher. Any incoming entry with one of these sources rejects the whole merge
            // before its entries are added.
            names = new IdentityHashSet(EqualityMatcher.LOOSE, files.size());

            Iterator iterator;
            ComparatorSpec view;
            for(iterator = files.iterator(); iterator.hasNext(); names.add(view.getSource())) {
               view = (ComparatorSpec)iterator.next();
            }

            iterator = group.getEntries().iterator();

            do {
               if(!iterator.hasNext()) {
                  files.addAll(group.getEntries());
                  break;
               }

               ComparatorSpec file = (ComparatorSpec)iterator.next();
               if(names.contains(file.getSource())) {
                  return false;
               }
            } while(true);
         } else {
            this.store(group);
         }

         this.entries.addAll(group.getFileNames());
         this.count += group.getFileCount();
         this.modified |= group.isNewSeen();
         this.locallyModified |= group.isOldSeen();
         return true;
      }
   }

   /**
    * Null for an origin that no merged transaction had.
    */
   public final Collection getEntriesFor(WorkingDirectoryNode destination) {
      return (Collection)this.entriesByKey.get(destination);
   }

   /**
    * Stores a copy of the entries, so later merges add to the group's own list and not to the
    * transaction's.
    */
   private void store(CommitTransaction group) {
      this.entriesByKey.put(group.getOrigin(), new ArrayList(group.getEntries()));
   }
}
