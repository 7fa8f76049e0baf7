package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;

final class UpdateCommand4
   extends EntryProcessor
   implements ResultProducer
{
   public UpdateCommand4(
         NodeVisitor filter,
         Collection files,
         boolean force,
         boolean recursive,
         boolean dryRun,
         String revision,
         boolean c_option,
         String message)
   {
      this.visitor = filter;
      this.files = files;
      this.force = force;
      this.recursive = recursive;
      this.dryRun = dryRun;
      this.revision = revision;
      this.stdoutMode = c_option;
      this.module = message;
   }


   public final LineItem getResult()
   {
      return CommandTypes.COMMIT;
   }


   /**
    * Options come first, then the message, then "--", so later names starting with '-' are not
    * read as options. File arguments follow.
    */
   public final void process(
         CommandWriter te,
         AppContext pl)
         throws IOException
   {
      if (force) {
         CommandWriter2.writeArg("-f", te);
      }
      if (recursive) {
         CommandWriter2.writeArg("-R", te);
      }
      if (dryRun) {
         CommandWriter2.writeArg("-n", te);
      }
      if (revision != null) {
         CommandWriter2.writeArgs("-r", revision, te);
      }
      if (stdoutMode) {
         CommandWriter2.writeArg("-c", te);
      }

      CommandWriter2.writeMessage(
            StringUtils2.getMessageOrDefault(module), te);
      CommandWriter2.writeArg("--", te);

      walk(visitor, AcceptAllFilter.INSTANCE, pl, te);
      CommandWriter2.writeRevisionOption(pl.getFileTree(), pl.getRepository(), te);
      CommandWriter2.writeFiles(files, te);
   }


   /**
    * A file unchanged here that the command doesn't name is left out, as cvs commit leaves it out:
    * the server would check that it is up to date and abort the commit.
    */
   protected final void visit(
      RepositoryPath3 path,
      EntryLine entry,
      boolean exists,
      NodeFilter2 fileFilter,
      AppContext pl,
      CommandWriter te)
      throws IOException
   {
      if (exists && entry != null && !entry.hasMergeTag() && entry.getDate() != null
            && !isNewer(path, entry.getDate(), pl) && !files.contains(path))
         return;
      super.visit(path, entry, exists, fileFilter, pl, te);
   }


   /**
    * With force, every file counts as newer.
    */
   protected final boolean isNewer(
      RepositoryPath3 x,
      Date date,
      AppContext pl)
   {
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
   private final String module;
}
