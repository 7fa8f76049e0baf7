/*
 * Exposes two accessors, one for a file entry and one for a directory entry.
 */
package calmelio;

public interface DocumentSource
{
   SortableColumn getFileEntry();
   
   ChoiceLister getDirectoryEntry();

}
