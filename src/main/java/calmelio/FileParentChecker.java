/*
 * Decides whether a chosen file may be used as a save target, asking the user through UiResources
 * dialogs. A directory is rejected with a message. When the parent folder exists, an existing file
 * needs overwrite confirmation. When the parent is missing, the user is asked to create it; it is
 * then created through FileUtils.ensureDirectory, and a failure is reported and the file rejected.
 * The path string is the title of every dialog, and every dialog reports through the same
 * ResultHandler3.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public final class FileParentChecker implements FileAcceptor {
   private final boolean createIfMissing;
   private final String path;
   private final ResultHandler3 errorHandler;

   /**
    * The only factory sets createIfMissing to true, so instances built here always ask before
    * overwriting.
    */
   public static FileAcceptor create(String path, ResultHandler3 handler) {
      return new FileParentChecker(path, handler, true);
   }

   private FileParentChecker(String path, ResultHandler3 handler, boolean createIfMissing) {
      this.createIfMissing = createIfMissing;
      this.path = (String)Preconditions.requireNonNull((Object)path);
      this.errorHandler = Preconditions.requireNonNull(handler);
   }

   public final boolean acceptsFile(File file) {
      String title;
      String message;
      String detail;
      if (file.isDirectory()) {
         title = this.path;
         message = DialogText.getDirectorySpecifiedSaveMessage();
         detail = DialogText.getDirectorySpecifiedSaveInfo();
         UiResources.runRemoteTask(title, message, detail, this.errorHandler);
         return false;
      } else {
         File parent = file.getParentFile();
         boolean result;
         if (parent.exists()) {
            // When createIfMissing is false, an existing file is accepted without asking.
            if (this.createIfMissing) {
               // an existing file must be confirmed before it is overwritten
               result = !file.exists() || UiResources.runTask(this.path, DialogText.getOverwriteFileMessage(file), DialogText.getOverwriteFileInfo(), DialogText.getOverwriteButtonLabel(), true, this.errorHandler);
               if (!result) {
                  return false;
               }
            }

            return true;
         } else {
            title = this.path;
            message = DialogText.getCreateDirectoryMessage(parent);
            detail = DialogText.getCreateDirectoryInfo();
            String actionText = DialogText.getCreateButtonLabel();
            boolean dangerous = false;
            ResultHandler3 errorHandler = this.errorHandler;
            // The create prompt is shown with the dangerous flag false, unlike the overwrite
            // prompt, which passes true.
            result = UiResources.runTask(title, message, detail, actionText, dangerous, errorHandler);
            if (!result) {
               return false;
            } else {
               try {
                  // The file is accepted only once the directory has been created; an IOException
                  // shows a failure dialog and rejects the file.
                  FileUtils.ensureDirectory(parent);
                  return true;
               } catch (IOException e) {
                  UiResources.runRemoteTask(this.path, DialogText.getCouldNotCreateDirectoryMessage(parent), DialogText.getCouldNotCreateDirectoryInfo(), this.errorHandler);
                  return false;
               }
            }
         }
      }
   }
}
