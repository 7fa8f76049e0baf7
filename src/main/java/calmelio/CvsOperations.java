/*
 * Applies incoming server responses to local state. Each method resolves the remote names into
 * paths through LineSettings, then updates entry records through WorkspaceOperations and file
 * contents and properties through ContentWriter, and tells the FileSink listener what changed. Two
 * fields carry state between calls: sendMessage stores a mode that later sendText calls apply, and
 * setModifiedDate stores a date that only the next sendFileContent or sendPatchContent uses.
 * sendCommand and flush turn the listener's active flag on and off.
 */
package calmelio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public final class CvsOperations implements RemoteOperations {
   private final LineSettings repository;
   private final FileTransmitter ignoreFilter;
   private final ContentWriter revisionStore;
   private final OutputEncoding entryLookup;
   private final WorkspaceOperations entryWriter;
   private final ConnectionDescriptor options;
   private final FileSink listener;
   /**
    * Mode from the latest sendMessage. Every later sendText on an existing entry applies it until
    * the next sendMessage replaces it.
    */
   private FilePermissions keywordMode;
   /**
    * Date from setModifiedDate. The next storeRevision takes it and clears it, so it applies to
    * one file only.
    */
   private Date modTime;

   public static RemoteOperations create(AppContext context, FileSink listener) {
      return new CvsOperations(context, listener);
   }

   /**
    * Both arguments are checked before any collaborator is fetched from the context.
    */
   private CvsOperations(AppContext context, FileSink listener) {
      ValidationChecks.checkNotNull(context);
      ValidationChecks.checkNotNull(listener);
      this.repository = context.getRepository();
      this.ignoreFilter = context.getPreferences();
      this.revisionStore = context.getUserSettings();
      this.entryLookup = context.getFileTree();
      this.entryWriter = context.getLogger();
      this.options = context.getWorkspace();
      this.listener = listener;
   }

   /**
    * The two flags given to optionChanged mark directory and delete: sendDirectory passes (true,
    * false), sendFile passes (false, false) and sendDelete passes (false, true).
    */
   public final void sendDirectory(String arg) {
      this.listener.optionChanged(arg, true, false);
   }

   public final void sendFile(String arg) {
      this.listener.optionChanged(arg, false, false);
   }

   public final void sendDelete(String arg) {
      this.listener.optionChanged(arg, false, true);
   }

   public final void sendText(String arg1, String arg2, String arg3) throws IOException {
      RemoteFilePath path = this.repository.resolveFile(arg1, arg2);
      EntryLine line;
      // Only an entry that is neither deleted nor new gets the current mode and a timestamp as its
      // content; any other entry is stored with its content cleared.
      if (!(line = EntryLine.parse(arg3)).isDeleted() && !line.isNew()) {
         this.revisionStore.setProperty(path, this.keywordMode);
         // The timestamp is read after setProperty, from whatever getLength reports for the path
         // at that point.
         line.setContent(formatTimestamp(path, this.revisionStore));
      } else {
         line.clearContent();
      }

      this.entryWriter.write(path, line);
      this.listener.entryChanged(path, line);
   }

   /**
    * Unlike sendText, the content is always cleared and the listener is not notified.
    */
   public final void sendBinary(String arg1, String arg2, String arg3) throws IOException {
      RemoteFilePath path = this.repository.resolveFile(arg1, arg2);
      EntryLine line;
      (line = EntryLine.parse(arg3)).clearContent();
      this.entryWriter.write(path, line);
   }

   /**
    * Creates the directory record under the normalized name, sets its flag to true and notifies
    * the listener; expectBinary does the same with the flag set to false.
    */
   public final void expectText(String arg1, String arg2) throws IOException {
      RemotePath path = this.repository.resolveRemote(arg1);
      this.entryWriter.createFile(path, this.repository.normalizeName(arg2), this.options);
      this.entryWriter.setFlag(path, true);
      this.listener.remoteChanged(path);
   }

   public final void expectBinary(String arg1, String arg2) throws IOException {
      RemotePath path = this.repository.resolveRemote(arg1);
      this.entryWriter.createFile(path, this.repository.normalizeName(arg2), this.options);
      this.entryWriter.setFlag(path, false);
      this.listener.remoteChanged(path);
   }

   /**
    * Only renames the directory record; nothing is created and the listener is not notified.
    */
   public final void expectRevision(String arg1, String arg2) throws IOException {
      RemotePath path = this.repository.resolveRemote(arg1);
      this.entryWriter.rename(path, arg2);
   }

   /**
    * Creates the directory record and then renames it with null.
    */
   public final void expectStatus(String arg1, String arg2) throws IOException {
      RemotePath path = this.repository.resolveRemote(arg1);
      this.entryWriter.createFile(path, this.repository.normalizeName(arg2), this.options);
      this.entryWriter.rename(path, null);
   }

   public final void expectMessage(String arg1, String arg2) {
      this.repository.resolveFile(arg1, arg2);
   }

   /**
    * Clears the stored state for the file before deleting its entry record; unlike expectPath, it
    * does not notify the listener.
    */
   public final void expectEntry(String arg1, String arg2) throws IOException {
      RemoteFilePath path = this.repository.resolveFile(arg1, arg2);
      this.revisionStore.clear(path);
      this.entryWriter.delete((RepoPath) path);
   }

   /**
    * After the record is deleted, the listener receives null as the entry line.
    */
   public final void expectPath(String arg1, String arg2) throws IOException {
      RemoteFilePath path = this.repository.resolveFile(arg1, arg2);
      this.entryWriter.delete((RepoPath) path);
      this.listener.entryChanged(path, null);
   }

   public final void expectDelta(String arg1, String arg2, String arg3) throws IOException {
      RemoteFilePath path = this.repository.resolveFile(arg1, arg2);
      this.revisionStore.setKeyword(path, arg3);
   }

   public final void setModifiedDate(Date date) {
      this.modTime = date;
   }

   public final void sendMessage(String mode) {
      this.keywordMode = FilePermissions.parse(mode);
   }

   public final void sendFileWithMode(String arg1, int arg2, ConnectionStreams arg3) throws IOException {
      RemotePath path = this.repository.resolveRemote(arg1);
      this.entryWriter.upload(path, arg2, arg3.getRawInput(), arg3.asReaderFactory(), this.revisionStore);
   }

   public final void sendRemove(String path) {
      this.listener.nameChanged(path);
   }

   public final void sendRemoveDirectory(String path) {
   }

   public final void flush() {
      this.listener.setActive(false);
   }

   /**
    * Reports the line as a directory option first, then marks the listener active; flush marks it
    * inactive again.
    */
   public final void sendCommand(String line) {
      this.listener.optionChanged(line, true, false);
      this.listener.setActive(true);
   }

   /**
    * sendFileContent and sendPatchContent differ only in the merge flag given to storeRevision,
    * which changes the text written into the entry.
    */
   public final void sendFileContent(String arg1, String arg2, String entryLine, String permissionText, int length, ConnectionStreams streams) throws IOException {
      this.storeRevision(arg1, arg2, entryLine, FilePermissions.parse(permissionText), length, streams, false);
   }

   public final void sendPatchContent(String arg1, String arg2, String entryLine, String permissionText, int length, ConnectionStreams streams) throws IOException {
      this.storeRevision(arg1, arg2, entryLine, FilePermissions.parse(permissionText), length, streams, true);
   }

   /**
    * Steps in order: take the pending date, record a keyword when a local file has no entry, write
    * the bytes, apply the mode, build the entry content, create the parent directory record, write
    * the entry, then notify the listener.
    */
   private void storeRevision(String arg1, String arg2, String arg3, FilePermissions mode, int length, ConnectionStreams streams, boolean merge) throws IOException {
      RemoteFilePath path = this.repository.resolveFile(arg1, arg2);
      EntryLine line = EntryLine.parse(arg3);
      // The date is cleared before the content is written, so a write that fails still does not
      // pass the date on to the next file.
      Date date = this.modTime;
      this.modTime = null;
      // A file that exists locally but has no entry record gets the keyword '.#' plus its name,
      // for example '.#Main.java' for Main.java.
      if (this.ignoreFilter.fileExists((RepoPath) path) && this.entryLookup.findEntry(path) == null) {
         this.revisionStore.setKeyword(path, ".#" + path.getName());
      }

      InputStream stream = streams.getRawInput();
      // Binary entries are written from the raw stream alone; text entries also receive the reader
      // factory.
      if (line.isBinary()) {
         this.revisionStore.write(path, length, stream, date);
      } else {
         this.revisionStore.write(path, length, stream, date, streams.asReaderFactory());
      }

      this.revisionStore.setProperty(path, mode);
      String text;
      if (line.isDeleted()) {
         line.clearContent();
      } else {
         // Content cases: a deleted entry is cleared; a merged entry with a merge tag gets
         // describeResult with the tag; a merged entry without one keeps its parsed content; any
         // other entry gets describeResult without the tag.
         if (line.isMerged()) {
            if (line.hasMergeTag()) {
               text = describeResult(path, true, merge, this.revisionStore);
            } else {
               text = line.getContent();
            }
         } else {
            text = describeResult(path, false, merge, this.revisionStore);
         }

         line.setContent(text);
      }

      this.entryWriter.createFile(path.getParent(), this.repository.normalizeName(arg2), this.options);
      this.entryWriter.write(path, line);
      this.listener.entryChanged(path, line);
   }

   /**
    * With merge false the result is the timestamp. With merge true it is 'Result of merge+'
    * followed by the timestamp when tagged, and just 'Result of merge' otherwise. For example,
    * sendFileContent on a plain line yields the timestamp, while sendPatchContent on the same line
    * yields 'Result of merge'.
    */
   private static String describeResult(RemoteFilePath path, boolean taggedMerge, boolean merge, ContentWriter store) {
      if (merge) {
         return taggedMerge ? "Result of merge+" + formatTimestamp(path, store) : "Result of merge";
      } else {
         return formatTimestamp(path, store);
      }
   }

   /**
    * Treats the value getLength returns for the path as milliseconds since the epoch and formats
    * that instant with EntryLine.formatDate.
    */
   private static String formatTimestamp(RemoteFilePath path, ContentWriter store) {
      long timestamp = store.getLength(path);
      Date date = new Date(timestamp);
      return EntryLine.formatDate(date);
   }
}
