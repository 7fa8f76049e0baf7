/*
 * Immutable value pairing a directory with a message, rejecting null for either at construction
 * and rendering both as a two-line display name.
 */
package calmelio;

/**
 * The "Directory" request: a local directory and its directory in the repository.
 */
public final class DirectoryNotice extends NoActionTarget {
   private final String directory;
   private final String message;

   public DirectoryNotice(String directory, String message) {
      ValidationChecks.checkNotNull((Object)directory);
      ValidationChecks.checkNotNull((Object)message);
      this.directory = directory;
      this.message = message;
   }

   /**
    * For directory "src" and message "Done" this returns "Directory src\nDone\n", with each part
    * ending in a newline.
    */
   public String getName() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("Directory ").append(this.directory).append("\n");
      buffer.append(this.message).append("\n");
      return buffer.toString();
   }

   public FileFlag getStatus() {
      return super.getStatus();
   }
}
