package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Index from directory files to their nodes in the file tree.
 */
public final class FileTreeIndex {
   private final Map fileIndex;

   FileTreeIndex() {
      // Maps File to WorkingDirectoryNode.
      fileIndex = CustomHashMap.newEqualityMap();
   }

   /**
    * Locates the directory node in the tree given the absolute directory file
    * reference.
    *
    * @param file the file to locate.
    *
    * @return the directory node otherwise null.
    */
   public final WorkingDirectoryNode getNode(File file) {
      Preconditions.requireNonNull(file);
      return (WorkingDirectoryNode)fileIndex.get(file);
   }

   /**
    * Locates the entry node for the given file through the node of its parent
    * directory.
    *
    * @param file the file to locate as entry.
    *
    * @return the file node otherwise null.
    */
   public final WorkingFileNode getEntry(File file) {
      // A file without a parent has no entry.
      File parent = file.getParentFile();
      if (parent == null) {
         return null;
      }
      WorkingDirectoryNode directory = getNode(parent);

      // No node for the parent directory.
      if (directory == null) {
         return null;
      } else {
         // Attempt to find an entry with that name.
         String name = file.getName();

         return (WorkingFileNode)TreeNodes.findEntry(directory, name);
      }
   }

   /**
    * Only directory nodes are indexed; files are found through their parent directory with
    * getEntry.
    */
   final void rebuild(WorkingDirectoryNode root) {
      // Clear the index before rebuilding to get all directories.
      fileIndex.clear();

      // The root may be null.
      if (root != null) {
         indexRecursive(root);
      }
   }

   /**
    * Recursion depth equals the depth of the directory tree.
    */
   private void indexRecursive(WorkingDirectoryNode root) {
      File directoryFile = root.getFile();

      // When two nodes share the same File, the one visited last is kept.
      fileIndex.put(directoryFile, root);

      // Add children as well.
      List children = root.getDirectories();

      for (Iterator i = children.iterator(); i.hasNext(); ) {
         WorkingDirectoryNode child = (WorkingDirectoryNode)i.next();

         indexRecursive(child);
      }
   }
}
