package calmelio;

import java.io.File;

/**
 * Decides whether a chosen file may be opened: it must exist, be no directory and be readable.
 * Otherwise the user is told why and the file is rejected.
 */
public final class FileReadableValidator implements FileAcceptor {
   private final String title;
   private final ResultHandler3 errorHandler;

   public FileReadableValidator(String title, ResultHandler3 handler) {
      this.title = (String)Preconditions.requireNonNull((Object)title);
      this.errorHandler = Preconditions.requireNonNull(handler);
   }

   public final boolean acceptsFile(File file) {
      String message;
      if (file.isDirectory()) {
         message = DialogText.getDirectorySpecifiedOpenMessage();
      } else if (!file.exists()) {
         message = DialogText.getFileDoesNotExistMessage(file);
      } else if (!file.canRead()) {
         message = DialogText.getFileNotReadableMessage(file);
      } else {
         return true;
      }
      UiResources.runRemoteTask(this.title, message, null, this.errorHandler);
      return false;
   }
}
