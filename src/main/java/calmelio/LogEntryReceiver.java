/*
 * Callback that receives parsed `LocalFileEntry` objects one at a time.
 */
package calmelio;

interface LogEntryReceiver {
   void accept(LocalFileEntry entry);
}
