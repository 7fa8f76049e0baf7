package calmelio;

/**
 * Read-only view of a file entry.
 */
public final class RemoteEntryView {
   private final WorkingFileNode entry;

   /**
    * Only the module index creates instances.
    */
   RemoteEntryView(WorkingFileNode entry) {
      this.entry = entry;
   }

   /**
    * Returns the name of the file.
    *
    * @return the entry name.
    */
   public final String getName() {
      return entry.getEntryRevision();
   }

   /**
    * Returns the entry date of the file.
    *
    * @return the entry date.
    */
   public final String getPath() {
      return entry.getEntryStickyTag();
   }

   /**
    * Returns true if the entry has a tag or options.
    *
    * @return true if a tag or options are set.
    */
   public final boolean hasRevisions() {
      // Any non-null tag or options counts, including an empty string.
      return entry.getEntryStickyRevision() != null || entry.getEntryStickyDate() != null;
   }

}
