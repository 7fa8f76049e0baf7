/*
 * Queues directory paths reported through handle and, on flush, tries to delete each one, handling
 * subdirectories first. A directory is deleted only when it exists, holds no files and its entry
 * list holds only directory entries. Every subdirectory must also return true, and its entries
 * must then be empty. A failing child stops its parent, and the queue is drained oldest first.
 */
package calmelio;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PendingQueue implements DirectoryListener, ChangeSource {
   private final List pending = new ArrayList();
   private final AppContext target;

   public PendingQueue(AppContext target) {
      ValidationChecks.checkNotNull(target);
      this.target = target;
   }

   public final void handle(RemotePath node) {
      // Root directories are never queued, and a path that is already waiting is not added twice.
      if(!CvsPaths.isRootDirectory(node)) {
         if(this.pending.contains(node)) {
            return;
         }

         this.pending.add(node);
      }

   }

   public final void addListener(FileSink Listener) {
      Listener.addListener(this);
   }

   public final void removeListener(FileSink Listener) {
      Listener.removeListener(this);
   }

   public final void flush() throws IOException {
      // Each pass takes the head. The recursive process also drops any queued subdirectory it
      // visits, so such paths are not handled again later.
      while(this.pending.size() > 0) {
         this.process((RemotePath)this.pending.remove(0));
      }

   }

   /**
    * Returns true when the directory was deleted or is not selected. Returns false when it must
    * stay: it still has files or file entries, keeps a subdirectory or an entry, or its
    * deletion failed.
    */
   private boolean process(RemotePath node) throws IOException {
      FileTransmitter preferences = this.target.getPreferences();
      WorkspaceOperations handler = this.target.getLogger();
      OutputEncoding fileTree = this.target.getFileTree();
      this.pending.remove(node);
      if(!preferences.fileExists(node)) {
         return true;
      } else {
         List files = new ArrayList();
         List dirs = new ArrayList();
         preferences.listDirectory(node, files, dirs);
         if(files.size() > 0) {
            return false;
         } else if(hasMissingDependency(node, fileTree)) {
            return false;
         } else {
            // Children go first, so a parent is judged after its empty subdirectories have been
            // deleted. The first failing child ends the scan.
            for(String dir : (List<String>)dirs) {
               if(!this.process(RemotePath.resolve(node, dir))) {
                  return false;
               }
            }

            if(fileTree.getEntries(node).isEmpty()) {
               try {
                  // If the delete throws FileNotFoundException, the directory counts as kept and
                  // discard is skipped. Other IOExceptions leave process and flush, with the
                  // remaining paths still queued.
                  handler.delete((RepoPath)node);
               } catch (FileNotFoundException e) {
                  return false;
               }

               handler.discard(node);
               return true;
            } else {
               return false;
            }
         }
      }
   }

   private static boolean hasMissingDependency(RemotePath node, OutputEncoding entries) throws IOException {
      for(EntryLine entry : (Collection<EntryLine>)entries.getEntries(node)) {
         if(!entry.isDirectory()) {
            return true;
         }
      }

      return false;
   }
}
