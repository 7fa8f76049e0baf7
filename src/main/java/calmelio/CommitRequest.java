/*
 * Builds a ci request. process writes the option flags, the message and a "--" separator, then
 * walks the entries through the visitor, then sends the root directory request and finally the
 * named files. visit leaves out unchanged files that are not named, and isNewer treats every file
 * as changed when force is set, which disables that skip.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;

final class CommitRequest
   extends EntryProcessor
   implements ResultProducer
{
   public CommitRequest(
         NodeVisitor visitor,
         Collection files,
         boolean force,
         boolean recursive,
         boolean dryRun,
         String revision,
         boolean c_option,
         String message)
   {
      this.visitor = visitor;
      this.files = files;
      this.force = force;
      this.recursive = recursive;
      this.dryRun = dryRun;
      this.revision = revision;
      this.stdoutMode = c_option;
      this.message = message;
   }


   public final LineItem getResult()
   {
      return CommandTypes.COMMIT;
   }


   public final void process(
         CommandWriter te,
         AppContext pl)
         throws IOException
   {
      // Each flag is written only when set, in the fixed order -f, -R, -n, -r <revision>, -c, and
      // all of them come before -m.
      if (force) {
         CommandWriters.writeArg("-f", te);
      }
      if (recursive) {
         CommandWriters.writeArg("-R", te);
      }
      if (dryRun) {
         CommandWriters.writeArg("-n", te);
      }
      if (revision != null) {
         CommandWriters.writeArgs("-r", revision, te);
      }
      if (stdoutMode) {
         CommandWriters.writeArg("-c", te);
      }

      // A null or whitespace-only message is sent as "no message"; any other message is trimmed
      // first.
      CommandWriters.writeMessage(
            CommandTextUtils.getMessageOrDefault(message), te);
      CommandWriters.writeArg("--", te);

      // The walk sends the entry requests, which come before the root directory request and before
      // the file arguments.
      walk(visitor, AcceptAllFilter.INSTANCE, pl, te);
      CommandWriters.writeRevisionOption(pl.getFileTree(), pl.getRepository(), te);
      CommandWriters.writeFiles(files, te);
   }


   /**
    * A file unchanged here that the command doesn't name is left out, as cvs commit leaves it out:
    * the server would check that it is up to date and abort the commit.
    */
   protected final void visit(
      RemoteFilePath path,
      EntryLine entry,
      boolean exists,
      RepoPathFilter fileFilter,
      AppContext pl,
      CommandWriter te)
      throws IOException
   {
      // A file is skipped only when all of these hold: it exists, has an entry with no merge tag
      // and with a date, is not newer than that date, and is not in the named files. A file
      // without an entry is always passed on.
      if (exists && entry != null && !entry.hasMergeTag() && entry.getDate() != null
            && !isNewer(path, entry.getDate(), pl) && !files.contains(path))
         return;
      super.visit(path, entry, exists, fileFilter, pl, te);
   }


   protected final boolean isNewer(
      RemoteFilePath x,
      Date date,
      AppContext pl)
   {
      // With force, every dated entry counts as newer, so the skip condition in visit never holds
      // and all existing entries are sent.
      if (force)
         return true;
      return super.isNewer(x, date, pl);
   }


   private final NodeVisitor visitor;
   private final Collection files;
   private final boolean force;
   private final boolean recursive;
   private final boolean dryRun;
   private final String revision;
   private final boolean stdoutMode;
   private final String message;
}
