package calmelio;

import java.io.IOException;
import java.util.Date;

/**
 * Writes the entries of visited nodes and the related options for a command.
 *
 */
public class EntryProcessor {
  
  /**
   * @return whether the revision option should be written after the walk
   */
  protected final boolean walk(NodeVisitor visitor, RepoPathFilter fileFilter,
      AppContext context, final CommandWriter writer)
          throws IOException {
    // Returns the task's pending flag once the visitor has run it.
    RequestWritingVisitor t = new RequestWritingVisitor(this, writer, fileFilter, context);
    visitor.visit(t);
    return t.isPending();
  }

  protected final void walkAndReport(NodeVisitor visitor, RepoPathFilter fileFilter,
      AppContext context, final CommandWriter writer)
          throws IOException {
    if (walk(visitor, fileFilter, context, writer))
      CommandWriters.writeRevisionOption(context.getFileTree(), context.getRepository(), writer);
  }

  /**
   *
   * @param path not null
   * @param entry may be null
   * @param recursive indicates, that the command has performed recursion
   * @param fileFilter not null
   * @param context not null
   * @param writer not null
   */
  protected void visit(RemoteFilePath path, EntryLine entry, final boolean recursive,
      RepoPathFilter fileFilter, AppContext context,
      final CommandWriter writer) throws IOException {
    // fileFilter is used only when entry is null, and it is not checked here.
    ValidationChecks.checkNotNull(path);
    ValidationChecks.checkNotNull(writer);
    ValidationChecks.checkNotNull(context);
    if (entry == null) {
      /** Without an entry, the path is reported as questionable unless the filter accepts it. */
      if (!fileFilter.accept(path))
        writer.writeTo(new QuestionableEntry(path));
      return;
    }
    // An added file that no longer exists locally is skipped.
    if (entry.isNew() && !recursive) {
      return;
    }
    Date date = entry.getDate();
    /** The timestamp field goes out only as a conflict marker; any other timestamp is cleared. */
    boolean isRevisionKnown = entry.hasMergeTag();
    // The entry is changed in place before it is written.
    if (!isRevisionKnown)
      entry.clearContent();
    CommandWriters.writeEntry(entry, writer);
    if (recursive && !entry.isDirectory()) {
      // A file in conflict, without a date, or changed since its date is sent as Modified;
      // otherwise it is reported Unchanged.
      if (isRevisionKnown || date == null ||
          isNewer(path, date, context)) {
        visitChildren(path, entry, context, writer);
      } else {
        CommandWriters.writeRepository(path, writer);
      }
    }
  }

  /**
   * @return whether the path is newer than the given date
   */  
  protected boolean isNewer(RemoteFilePath path, Date date, AppContext context) {
    return context.getPreferences().isModifiedSince(path, date);
  } 

  protected void visitChildren(RemoteFilePath path, EntryLine entry, AppContext context,
      final CommandWriter writer) throws IOException {
    FilePermissions permissions = context.getPreferences().getFileMode(path);
    CommandWriters.writeRepositoryOption(path, entry.isBinary(), permissions, writer);
  }

}
