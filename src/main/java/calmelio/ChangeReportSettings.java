package calmelio;

/**
 * View options of the file display, such as whether unchanged files are
 * shown.
 */
public final class ChangeReportSettings implements Persistable {
   /**
    * Field that determines whether the directory table should display unchanged
    * files or not.
    */
   private boolean viewUnchangedFiles;

   public final boolean isViewUnchangedFiles() {
      return viewUnchangedFiles;
   }

   public final void setViewUnchangedFiles(boolean viewUnchangedFiles) {
      this.viewUnchangedFiles = viewUnchangedFiles;
   }

   public final void saveState(SettingsWriter writer) {
      // The key must match the one read in restoreState, or saved values are lost on the next
      // restore.
      writer.writeBoolean("viewUnchangedFiles", viewUnchangedFiles);
   }

   public final void restoreState(SafePropertyReader reader)
      throws CvsException4 {
      // The current value is the default.
      viewUnchangedFiles = reader.getBoolean("viewUnchangedFiles", viewUnchangedFiles);
   }
}
