/*
 * Writes the arguments of a cvs update: the chosen option flags, a "--" separator, the entries
 * reported by walking the visitor, then the given file paths. When a clean copy is requested,
 * writeTag takes the place of the superclass's per-entry child visit, and with keepStatus set even
 * that is skipped; UpdateCommand passes false for both force and keepStatus.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class UpdateRequest extends EntryProcessor implements ResultProducer {

  private final NodeVisitor tree;
  private final Collection paths;
  private final boolean createDirectories;
  private final boolean cleanCopy;
  private final boolean reset;
  private final boolean force;
  private final String date;
  private final String revision;
  private final KeywordExpansion keywordMode;
  private final boolean keepStatus;

  /**
   * Stores ".#" plus the file name, a dot and the entry's revision as the path's keyword in the
   * user settings; file foo.c at revision 1.4 gives ".#foo.c.1.4".
   */
  public static void writeTag(RemoteFilePath og, EntryLine eb,
                       AppContext pl) throws IOException {
    String rev = eb.getRevision();
    final String tag = ".#" + og.getName() + '.' + rev;
    final ContentWriter us = pl.getUserSettings();
    us.setKeyword(og, tag);
  }

  public UpdateRequest(NodeVisitor tree, Collection paths, boolean createDirectories,
                        boolean cleanCopy, boolean reset, boolean force, String date, String revision,
                        KeywordExpansion keywordMode, boolean keepStatus) {
    this.tree = tree;
    this.paths = paths;
    this.createDirectories = createDirectories;
    this.cleanCopy = cleanCopy;
    this.reset = reset;
    this.force = force;
    this.date = date;
    this.revision = revision;
    this.keywordMode = keywordMode;
    this.keepStatus = keepStatus;
  }

  public final LineItem getResult() {
    return OptionTypes.s;
  }

  /**
   * Every option is written before "--", so nothing after it, neither entry names nor paths, can
   * be taken for an option.
   */
  public final void process(CommandWriter te, AppContext pl) throws IOException {
    if (createDirectories) CommandWriters.writeArg("-d", te);
    if (cleanCopy) CommandWriters.writeArg("-C", te);
    if (reset) CommandWriters.writeArg("-A", te);
    if (force) CommandWriters.writeArg("-f", te);
    if (date != null) CommandWriters.writeArgs("-D", date, te);
    if (revision != null) CommandWriters.writeArgs("-r", revision, te);
    if (keywordMode != null) CommandWriters.writeArgs("-k", keywordMode.toString(), te);
    CommandWriters.writeArg("--", te);
    walkAndReport(tree, AcceptAllFilter.INSTANCE, pl, te);
    CommandWriters.writeFiles(paths, te);
  }

  protected final void visitChildren(RemoteFilePath og, EntryLine eb,
                                     AppContext pl, CommandWriter te) throws IOException {
    if (cleanCopy) {
      if (!keepStatus) writeTag(og, eb, pl);
    } else {
      super.visitChildren(og, eb, pl, te);
    }
  }
}
